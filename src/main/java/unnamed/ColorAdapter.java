package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Single-selection list adapter (colors, tools, font files) with selection by item: selecting an
 * item that is not in the list adds it at the front first.
 */
public abstract class ColorAdapter<T, VH extends RecyclerView.ViewHolder> extends BaseColorAdapter<T, VH> {

    public static AdapterItemListener getItemListener(BaseListAdapter<?, ?> adapter) {
        return AdapterItemListener.of(adapter.listener);
    }

    public boolean isSelected(int position) {
        return position != RecyclerView.NO_POSITION && position == selectedPosition;
    }

    public boolean isItemSelected(int position) {
        return isSelected(position);
    }

    /**
     * Selects exactly this item, adding it at the front when the list does not hold it.
     */
    public void selectSingle(T item) {
        int position = positionOf(item);
        if (position == -1) {
            addItem(0, item);
            // Everything moved down by one, the selected row included.
            if (selectedPosition != RecyclerView.NO_POSITION) {
                selectedPosition++;
            }
            position = 0;
        }
        selectPosition(position);
    }

    /**
     * Deselects the item when it is the selected one, otherwise selects it (see selectSingle).
     */
    public void toggleItem(T item) {
        int position = positionOf(item);
        if (position != -1 && position == selectedPosition) {
            clearSelection();
        } else {
            selectSingle(item);
        }
    }

    /** The selected item, null when nothing is selected. */
    public T getSelectedColor() {
        return getSelected();
    }

    /** Selects a position before the first bind; -1 selects nothing. */
    public void setInitialSelection(int position) {
        selectPosition(position);
    }
}
