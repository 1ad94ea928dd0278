/*
 * Feeds a RecyclerView with round color swatches. The colors come either from an integer-array
 * resource, read through the application's Resources, or from a given int array. Each color
 * becomes one item of the ColorAdapter base. Every holder's row is inflated from itemLayout and
 * gets a SwatchClickListener, and binding fills its CircleImageView with the item's color.
 * Selection goes through selectItem, whose first call selects a single item while later calls
 * toggle.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.solsavex.common.CircleImageView;
import com.next.atextxt.AddTextApplication;
import com.next.atextxt.R;

/**
 * Adapter showing color swatches from a palette resource or color array
 */
public class ColorPaletteAdapter extends ColorAdapter<Integer, ColorPaletteAdapter.ColorViewHolder> {

	/**
	 * Layout resource id inflated for every row, taken from the constructors' palletMode argument.
	 */
	public int itemLayout;
	public boolean multiSelect;
	/**
	 * False until the first selectItem call, which switches that method from single selection to
	 * toggling.
	 */
	public boolean initialized = false;

	public static class ColorViewHolder extends RecyclerView.ViewHolder {

		public CircleImageView swatch;

		public ColorViewHolder(View itemView) {
			super(itemView);
			swatch = itemView.findViewById(R.id.circle_image);
		}
	}

	public ColorPaletteAdapter(int colorPaletteId, int palletMode) {
		this(AddTextApplication.getInstance().getResources().getIntArray(colorPaletteId),
				palletMode, false, false);
	}

	public ColorPaletteAdapter(int colorPaletteId, int palletMode, boolean paletteMode, boolean multiSelect) {
		this(AddTextApplication.getInstance().getResources().getIntArray(colorPaletteId),
				palletMode, paletteMode, multiSelect);
	}

	public ColorPaletteAdapter(int[] colors, int palletMode) {
		this(colors, palletMode, false, false);
	}

	/**
	 * Colors are added in array order, so adapter position i shows colors[i]; an empty array gives
	 * an adapter with zero items.
	 */
	public ColorPaletteAdapter(int[] colors, int palletMode, boolean paletteMode, boolean multiSelect) {
		super();
		for (int id : colors){
			addItem(id);
		}
		this.itemLayout = palletMode;
		this.multiSelect = multiSelect;
	}

	/**
	 * Wraps the base class's listener field through AdapterItemListener.of; getSelectionListener
	 * below does exactly the same.
	 */
	public static AdapterItemListener getItemListener(ColorPaletteAdapter adapter) {
		return AdapterItemListener.of(adapter.listener);
	}

	public static boolean isMultiSelect(ColorPaletteAdapter adapter) {
		return adapter.multiSelect;
	}

	public static AdapterItemListener getSelectionListener(ColorPaletteAdapter adapter) {
		return AdapterItemListener.of(adapter.listener);
	}

	@Override
	public ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext()).inflate(itemLayout, parent, false);
		ColorViewHolder holder = new ColorViewHolder(v);
		// The click listener is attached once per holder, when it is created, rather than on every
		// bind.
		v.setOnClickListener(new SwatchClickListener(this, holder));
		return holder;
	}

	@Override
	public void onBindViewHolder(ColorViewHolder holder, final int position) {
		super.onBindViewHolder(holder, position);
		// The base bind runs first; a position of -1 then returns before getItem is called.
		if (position == -1) return;
		holder.swatch.setFillColor(getItem(position));
	}

	/**
	 * For example, selectItem(2) then selectItem(5) first selects only item 2 through selectSingle
	 * and sets initialized, then passes 5 to toggleItem.
	 */
	public void selectItem(int i) {
		if (initialized) {
            toggleItem(i);
        } else {
			selectSingle(i);
			initialized = true;
		}
	}
}
