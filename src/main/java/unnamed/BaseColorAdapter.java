package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * List adapter with a single selected position. Rows report taps to the item listener; the bound
 * row at the selected position has its item view marked selected.
 */
public abstract class BaseColorAdapter<T, VH extends RecyclerView.ViewHolder> extends BaseListAdapter<T, VH> {

    /**
     * RecyclerView.NO_POSITION (-1) when nothing is selected.
     */
    public int selectedPosition = RecyclerView.NO_POSITION;

    public void setOnItemClickListener(ItemActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.itemView.setSelected(position == selectedPosition);
    }

    /**
     * The selected item, or null when nothing (or an out-of-range position) is selected.
     */
    public T getSelected() {
        if (selectedPosition < 0 || selectedPosition >= items.size()) {
            return null;
        }
        return items.get(selectedPosition);
    }

    /**
     * Selects the position and redraws the old and the new row; a negative position clears the
     * selection.
     */
    public void selectPosition(int position) {
        int old = selectedPosition;
        selectedPosition = position < 0 ? RecyclerView.NO_POSITION : position;
        if (old >= 0 && old < items.size()) {
            notifyItemChanged(old);
        }
        if (selectedPosition >= 0 && selectedPosition < items.size() && selectedPosition != old) {
            notifyItemChanged(selectedPosition);
        }
    }

    public void clearSelection() {
        selectPosition(RecyclerView.NO_POSITION);
    }
}
