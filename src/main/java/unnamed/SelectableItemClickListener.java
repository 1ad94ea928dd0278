package unnamed;

import android.view.View;

/**
 * Pairs the adapter with a view holder and reports clicks on the holder's item to the adapter's selection listener.
 */
public class SelectableItemClickListener implements View.OnClickListener {

    public final GradientColorAdapter adapter;
    public final GradientColorAdapter.ColorViewHolder viewHolder;

    public SelectableItemClickListener(GradientColorAdapter noa,
                                       GradientColorAdapter.ColorViewHolder holder) {
        this.adapter = noa;
        this.viewHolder = holder;
    }

    @Override
    public void onClick(View view) {
        // Clicks are ignored while the adapter has no listener set.
        if (GradientColorAdapter.getListener(this.adapter) == null) {
            return;
        }
        // Read at click time, so the reported position follows any moves since the holder was
        // bound.
        int adapterPosition = viewHolder.getAdapterPosition();
        GradientColorAdapter.getListener(this.adapter).onItemAction(adapterPosition, ActionType.ITEM, this.adapter.getItem(adapterPosition));
    }
}
