package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.next.atextxt.overlay.TextOverlay;

/**
 * Item listener of a text tool's color palette: the tapped palette color goes to the tool's
 * listener together with the text overlay being edited, and the palette scrolls to the tapped
 * swatch.
 */
public class ColorItemClickListener implements ItemActionListener {

    public final TextToolsController owner;
    public final TextToolsController.ColorPickListener listener;
    public final ColorPaletteAdapter adapter;
    public final RecyclerView colorRecycler;

    public ColorItemClickListener(TextToolsController owner, TextToolsController.ColorPickListener listener,
                                  ColorPaletteAdapter adapter, RecyclerView colorRecycler) {
        this.owner = owner;
        this.listener = listener;
        this.adapter = adapter;
        this.colorRecycler = colorRecycler;
    }

    @Override
    public void onItemAction(int position, ActionType actionType, Object... data) {
        TextOverlay overlay = owner.activity.getEditorState().getSelectedTextOverlay();
        listener.onColorPicked(overlay, position, adapter.getItem(position), adapter);
        colorRecycler.smoothScrollToPosition(position);
    }
}
