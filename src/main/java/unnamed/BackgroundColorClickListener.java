package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A swatch of the background palette: the color becomes the background (one undo step).
 */
public class BackgroundColorClickListener implements ItemActionListener {

    public final EditorToolbar toolbar;
    public final RecyclerView recycler;

    public BackgroundColorClickListener(EditorToolbar toolbar, RecyclerView recycler) {
        this.toolbar = toolbar;
        this.recycler = recycler;
    }

    @Override
    public void onItemAction(int position, ActionType actionType, Object... data) {
        // The palette reports the tapped color as data[0].
        int color = (Integer) data[0];
        toolbar.applyBackgroundColor(position, color, recycler);
    }
}
