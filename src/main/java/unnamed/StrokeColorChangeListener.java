package unnamed;

import com.next.atextxt.overlay.SvgOverlay;

/**
 * Shape outline panel palette: a selected swatch outlines the shape in that colour; tapping the
 * selected swatch again removes the outline. The width bar is refreshed afterwards.
 */
public class StrokeColorChangeListener implements ToolPanelController.ColorChangeListener {
    public final ToolPanelController owner;

    public StrokeColorChangeListener(ToolPanelController owner) {
        this.owner = owner;
    }

    @Override
    public void onColorChanged(SvgOverlay overlay, int pos, Integer item, ColorPaletteAdapter adapter) {
        ToolPanelController.applyStrokeOrNoneValueFor(owner, overlay, item, adapter.isItemSelected(pos));
        owner.updateStrokePanel(overlay);
    }
}
