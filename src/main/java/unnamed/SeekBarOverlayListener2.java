package unnamed;

import android.widget.SeekBar;

import com.next.atextxt.overlay.TextOverlay;
import com.next.atextxt.ui.editor.AwesomeTextView;

/**
 * Highlight panel palette: a selected swatch highlights the selected range with that colour (alpha
 * from the opacity bar); tapping the selected swatch again removes the highlight.
 */
public class SeekBarOverlayListener2 implements TextToolsController.ColorPickListener {
    public final TextToolsController owner;
    public final AwesomeTextView rangeSelector;
    public final SeekBar seekBarOpacity;

    public SeekBarOverlayListener2(TextToolsController owner, AwesomeTextView rangeSelector, SeekBar seekBarOpacity) {
        this.owner = owner;
        this.rangeSelector = rangeSelector;
        this.seekBarOpacity = seekBarOpacity;
    }

    @Override
    public void onColorPicked(TextOverlay overlay, int position, Integer color, ColorPaletteAdapter adapter) {
        TextToolsController.accessApplyHighlight(owner, overlay, color, adapter.isItemSelected(position),
                rangeSelector, seekBarOpacity);
        AnalyticsEvents.logHighlightPredefinedTap();
    }
}
