package unnamed;

import android.widget.SeekBar;

import com.next.atextxt.overlay.SvgOverlay;

/**
 * Shape colour panel palette: fills the shape with the tapped colour, with the alpha from the
 * opacity bar.
 */
public class ColorPanelColorListener implements ToolPanelController.ColorChangeListener {
    public final ToolPanelController owner;
    public final SeekBar seekBarOpacity;

    public ColorPanelColorListener(ToolPanelController owner, SeekBar seekBarOpacity) {
        this.owner = owner;
        this.seekBarOpacity = seekBarOpacity;
    }

    @Override
    public void onColorChanged(SvgOverlay overlay, int pos, Integer item, ColorPaletteAdapter adapter) {
        ToolPanelController.applyColorFor(owner, overlay, item, seekBarOpacity);
    }
}
