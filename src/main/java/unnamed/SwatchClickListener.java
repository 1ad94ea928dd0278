package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A tap on a color swatch: selects it (a second tap deselects it when the palette allows no
 * color) and reports the position and the color to the palette's item listener.
 */
public class SwatchClickListener implements View.OnClickListener {

    public final ColorPaletteAdapter adapter;
    public final ColorPaletteAdapter.ColorViewHolder holder;

    public SwatchClickListener(ColorPaletteAdapter adapter, ColorPaletteAdapter.ColorViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        if (adapter.isSelected(position) && ColorPaletteAdapter.isMultiSelect(adapter)) {
            adapter.clearSelection();
        } else {
            adapter.selectPosition(position);
        }
        AdapterItemListener listener = ColorPaletteAdapter.getItemListener(adapter);
        if (listener != null) {
            listener.onItemAction(position, ActionType.ITEM, adapter.getItem(position));
        }
    }
}
