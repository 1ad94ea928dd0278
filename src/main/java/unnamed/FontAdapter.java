package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the font lists (font rows, font files, font categories): holds the shown items and one
 * selected position. A click on a row goes through onItemClicked, which selects the row and tells
 * the item click listener and the selection listener.
 */
public abstract class FontAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * Told the position of a row the user picked.
     */
    public interface FontAdapterListener {
        void onItemSelected(int position);
    }

    /**
     * Told the position of a clicked row, with its holder (may be null) and any extra values.
     */
    public interface ItemClickListener {
        void onItemClick(int position, RecyclerView.ViewHolder viewHolder, Object... args);
    }

    public final List<T> data = new ArrayList<>();
    public int selectedPosition = RecyclerView.NO_POSITION;
    public ItemClickListener itemClickListener;
    public FontAdapterListener selectionListener;

    public void setOnFontSelected(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setSelectionListener(FontAdapterListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Null for a position outside the list (for example a row that is being removed).
     */
    public T getItem(int position) {
        if (position < 0 || position >= data.size()) {
            return null;
        }
        return data.get(position);
    }

    public List<T> getItems() {
        return data;
    }

    /**
     * Replaces the shown items. A selected item that is still in the new list stays selected.
     */
    public void setData(List<T> items) {
        T selected = getSelected();
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
        selectedPosition = selected == null ? RecyclerView.NO_POSITION : data.indexOf(selected);
        notifyDataSetChanged();
    }

    public void setFonts(List<T> items) {
        setData(items);
    }

    public void addFont(T item) {
        data.add(item);
        notifyItemInserted(data.size() - 1);
    }

    public void removeItem(T item) {
        int position = data.indexOf(item);
        if (position < 0) {
            return;
        }
        data.remove(position);
        if (selectedPosition == position) {
            selectedPosition = RecyclerView.NO_POSITION;
        } else if (selectedPosition > position) {
            selectedPosition--;
        }
        notifyItemRemoved(position);
    }

    /**
     * Clears the selection.
     */
    public void reset() {
        int old = selectedPosition;
        selectedPosition = RecyclerView.NO_POSITION;
        if (old != RecyclerView.NO_POSITION && old < data.size()) {
            notifyItemChanged(old);
        }
    }

    public void select(int position) {
        int old = selectedPosition;
        selectedPosition = position;
        if (old != RecyclerView.NO_POSITION && old < data.size()) {
            notifyItemChanged(old);
        }
        if (position != RecyclerView.NO_POSITION && position < data.size()) {
            notifyItemChanged(position);
        }
    }

    public boolean isSelected(int position) {
        return position != RecyclerView.NO_POSITION && position == selectedPosition;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public T getSelected() {
        return getItem(selectedPosition);
    }

    /**
     * Selects the row and tells the listeners. A position outside the list is ignored.
     */
    public void onItemClicked(int position) {
        if (getItem(position) == null) {
            return;
        }
        select(position);
        if (itemClickListener != null) {
            itemClickListener.onItemClick(position, null);
        }
        if (selectionListener != null) {
            selectionListener.onItemSelected(position);
        }
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.itemView.setSelected(isSelected(position));
    }
}
