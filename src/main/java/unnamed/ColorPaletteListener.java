package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.next.atextxt.overlay.SvgOverlay;

/**
 * A tap on a shape panel's palette: passes the selected shape, the position and the swatch colour
 * to the panel's ColorChangeListener, then scrolls the palette to the swatch. Nothing happens
 * without a selected shape.
 */
public class ColorPaletteListener implements ItemActionListener {
    public final ToolPanelController owner;
    public final ToolPanelController.ColorChangeListener colorChangeListener;
    public final ColorPaletteAdapter colorPicker;
    public final RecyclerView colorRecycler;

    public ColorPaletteListener(ToolPanelController owner, ToolPanelController.ColorChangeListener colorChangeListener,
            ColorPaletteAdapter colorPicker, RecyclerView colorRecycler) {
        this.owner = owner;
        this.colorChangeListener = colorChangeListener;
        this.colorPicker = colorPicker;
        this.colorRecycler = colorRecycler;
    }

    @Override
    public void onItemAction(int position, ActionType actionType, Object... data) {
        SvgOverlay overlay = ToolPanelController.getActivity(owner).getEditorState().getSelectedSvgOverlay();
        if (overlay == null || position < 0 || position >= colorPicker.getItemCount()) {
            return;
        }
        colorChangeListener.onColorChanged(overlay, position, colorPicker.getItem(position), colorPicker);
        ScrollUtils.scrollToPosition(colorRecycler, position);
    }
}
