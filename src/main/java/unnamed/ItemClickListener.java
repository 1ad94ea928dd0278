/*
 * Turns a click on a tool button row into an item click on the adapter's listener, reporting the
 * holder's current adapter position with ActionType.ITEM.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemClickListener implements View.OnClickListener {

    public final ToolButtonAdapter adapter;
    public final ToolButtonAdapter.ToolButtonHolder viewHolder;

    public ItemClickListener(ToolButtonAdapter adapter, ToolButtonAdapter.ToolButtonHolder holder) {
        this.adapter = adapter;
        this.viewHolder = holder;
    }

    @Override
    public void onClick(View view) {
        // The position is read at click time, not at bind time, so it follows any later inserts or
        // removals in the adapter.
        int adapterPosition = viewHolder.getAdapterPosition();

        // NO_POSITION means the holder is not bound to a valid position at the moment of the
        // click, so the click is dropped instead of being reported with that value.
        if (adapterPosition == RecyclerView.NO_POSITION) {
            return;
        }

        if (ToolButtonAdapter.getListener(this.adapter) != null) {
            ToolButtonAdapter.getItemListener(this.adapter).onItemClick(adapterPosition, ActionType.ITEM);
        }
    }
}
