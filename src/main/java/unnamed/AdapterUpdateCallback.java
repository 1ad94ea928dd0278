/*
 * Forwards each list change reported by a diff computation to the wrapped RecyclerView adapter as
 * the matching notifyItem call, so the adapter animates moves, inserts, removes and changes
 * without a full refresh.
 */
package unnamed;

import androidx.recyclerview.widget.ListUpdateCallback;
import androidx.recyclerview.widget.RecyclerView;

public final class AdapterUpdateCallback implements ListUpdateCallback {
    public final RecyclerView.Adapter adapter;

    public AdapterUpdateCallback(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onMoved(int fromIndex, int toIndex) {
        adapter.notifyItemMoved(fromIndex, toIndex);
    }

    @Override
    public void onInserted(int startIndex, int count) {
        adapter.notifyItemRangeInserted(startIndex, count);
    }

    @Override
    public void onRemoved(int startIndex, int count) {
        adapter.notifyItemRangeRemoved(startIndex, count);
    }

    @Override
    public void onChanged(int startIndex, int count, Object payload) {
        // The payload is passed through unchanged, so the adapter can bind a partial update
        // instead of rebinding the whole item.
        adapter.notifyItemRangeChanged(startIndex, count, payload);
    }
}
