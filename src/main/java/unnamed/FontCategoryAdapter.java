package unnamed;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.next.atextxt.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The row of font categories above a font list (Standard, My fonts, Favorites, Extra and, once the
 * Google font test passed, All). Picking All opens its sub filters right after it: the supported
 * languages (one at a time) and the font categories (any number). A locked category (Extra before
 * its reward) stays unselected when tapped; the listener decides what to offer.
 */
public class FontCategoryAdapter extends FontAdapter<FontUtils.FontFilter, FontCategoryAdapter.CategoryViewHolder> {

    public List<FontUtils.FontFilter> filterTypes;
    public final List<FontUtils.FontFilter> categoryFilters;
    /**
     * Sub filters of All that are switched on. Only used while All is the current type.
     */
    public final Set<FontUtils.FontFilter> selectedSubFilters = new HashSet<>();
    public final Set<FontUtils.FontFilter> lockedFilters = new HashSet<>();

    public FontCategoryAdapter(List<FontUtils.FontFilter> filterTypes, List<FontUtils.FontFilter> categoryFilters) {
        this.filterTypes = new ArrayList<>(filterTypes);
        this.categoryFilters = new ArrayList<>(categoryFilters);
        if (!FontManager.hasShownExtraFontReward() && !AdFlags.isExtraFontsUnlocked()) {
            lockedFilters.add(FontUtils.FontFilter.EXTRA);
        }
        data.addAll(this.filterTypes);
    }

    public static boolean isSubFilter(FontUtils.FontFilter filter) {
        return filter.isLanguageFilter() || filter.isCategoryFilter();
    }

    /**
     * The current top level type (never a sub filter of All), or null.
     */
    public FontUtils.FontFilter getCurrentType() {
        return getSelected();
    }

    public boolean isCurrentType(FontUtils.FontFilter filter) {
        return filter != null && filter == getCurrentType();
    }

    public boolean isSelected(FontUtils.FontFilter filter) {
        return isCurrentType(filter);
    }

    public boolean isCustomSelected() {
        return isCurrentType(FontUtils.FontFilter.CUSTOM);
    }

    public boolean isExpanded() {
        return data.size() > filterTypes.size();
    }

    /**
     * The positions the font list is built from, in ascending order: the switched on sub filters
     * of All when there are any, otherwise the current type alone.
     */
    public int[] getSelectedPositions() {
        List<Integer> positions = new ArrayList<>();
        if (isCurrentType(FontUtils.FontFilter.ALL)) {
            for (int i = 0; i < data.size(); i++) {
                if (selectedSubFilters.contains(data.get(i))) {
                    positions.add(i);
                }
            }
        }
        if (positions.isEmpty() && selectedPosition != RecyclerView.NO_POSITION) {
            positions.add(selectedPosition);
        }
        int[] result = new int[positions.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = positions.get(i);
        }
        return result;
    }

    public boolean isFilterLocked(FontUtils.FontFilter filter) {
        return lockedFilters.contains(filter);
    }

    /**
     * Unlocking a category also marks it as the current one, since its fonts are being shown.
     */
    public void setFilterLocked(FontUtils.FontFilter filter, boolean locked) {
        if (locked) {
            lockedFilters.add(filter);
        } else {
            lockedFilters.remove(filter);
            int position = data.indexOf(filter);
            if (position >= 0 && !isSubFilter(filter) && !isCurrentType(filter)) {
                selectType(position);
            }
        }
        int position = data.indexOf(filter);
        if (position >= 0) {
            notifyItemChanged(position);
        }
    }

    /**
     * Makes the top level type at this position current, opening or closing the sub filters of
     * All. The listener is not told.
     */
    public void selectType(int position) {
        FontUtils.FontFilter filter = getItem(position);
        if (filter == null) {
            return;
        }
        if (filter == FontUtils.FontFilter.ALL) {
            boolean hadSubFilters = !selectedSubFilters.isEmpty();
            selectedSubFilters.clear();
            select(position);
            if (isExpanded() && hadSubFilters) {
                notifyItemRangeChanged(position + 1, categoryFilters.size());
            }
            expand();
        } else {
            collapse();
            select(data.indexOf(filter));
        }
    }

    public final void expand() {
        if (isExpanded()) {
            return;
        }
        int allPosition = data.indexOf(FontUtils.FontFilter.ALL);
        if (allPosition < 0) {
            return;
        }
        data.addAll(allPosition + 1, categoryFilters);
        if (selectedPosition > allPosition) {
            selectedPosition += categoryFilters.size();
        }
        notifyItemRangeInserted(allPosition + 1, categoryFilters.size());
    }

    public final void collapse() {
        if (!isExpanded()) {
            return;
        }
        FontUtils.FontFilter selected = getSelected();
        int allPosition = data.indexOf(FontUtils.FontFilter.ALL);
        data.removeAll(categoryFilters);
        selectedSubFilters.clear();
        selectedPosition = selected == null ? RecyclerView.NO_POSITION : data.indexOf(selected);
        notifyItemRangeRemoved(allPosition + 1, categoryFilters.size());
    }

    /**
     * Makes the position current and tells the listener, as a tap does. A position past the end
     * is ignored.
     */
    public void setSelectedPosition(int position) {
        if (getItem(position) == null) {
            return;
        }
        onItemClicked(position);
    }

    public void selectFilter(FontUtils.FontFilter filter) {
        int position = data.indexOf(filter);
        if (position >= 0) {
            onItemClicked(position);
        }
    }

    /**
     * Shows the Google fonts of one language or category: All becomes current with only this sub
     * filter switched on, and the listener is told.
     */
    public void applyFilter(FontUtils.FontFilter filter) {
        if (!isSubFilter(filter)) {
            selectFilter(filter);
            return;
        }
        int allPosition = data.indexOf(FontUtils.FontFilter.ALL);
        if (allPosition < 0) {
            throw new IllegalStateException("All fonts are not available");
        }
        selectType(allPosition);
        selectedSubFilters.clear();
        selectedSubFilters.add(filter);
        notifyDataSetChanged();
        if (selectionListener != null) {
            selectionListener.onItemSelected(data.indexOf(filter));
        }
    }

    @Override
    public void onItemClicked(int position) {
        FontUtils.FontFilter filter = getItem(position);
        if (filter == null) {
            return;
        }
        if (isSubFilter(filter)) {
            toggleSubFilter(filter);
        } else if (!isFilterLocked(filter)) {
            selectType(position);
        }
        int current = data.indexOf(filter);
        if (itemClickListener != null) {
            itemClickListener.onItemClick(current, null);
        }
        if (selectionListener != null) {
            selectionListener.onItemSelected(current);
        }
    }

    /**
     * Languages are exclusive: switching one on switches the other language off.
     */
    public final void toggleSubFilter(FontUtils.FontFilter filter) {
        if (selectedSubFilters.contains(filter)) {
            selectedSubFilters.remove(filter);
        } else {
            if (filter.isLanguageFilter()) {
                List<FontUtils.FontFilter> languages = new ArrayList<>();
                for (FontUtils.FontFilter f : selectedSubFilters) {
                    if (f.isLanguageFilter()) {
                        languages.add(f);
                    }
                }
                selectedSubFilters.removeAll(languages);
            }
            selectedSubFilters.add(filter);
        }
        notifyDataSetChanged();
    }

    /**
     * Builds the top level types again (All and Extra come and go with the font test and the
     * extra fonts download), keeping the current type when it is still offered.
     */
    public void reload() {
        FontUtils.FontFilter current = getCurrentType();
        boolean expanded = isExpanded();
        Set<FontUtils.FontFilter> subFilters = new HashSet<>(selectedSubFilters);
        filterTypes = new ArrayList<>(FontUtils.getFilterTypes());
        data.clear();
        data.addAll(filterTypes);
        selectedPosition = current == null ? RecyclerView.NO_POSITION : data.indexOf(current);
        if (expanded && current == FontUtils.FontFilter.ALL && selectedPosition >= 0) {
            int allPosition = selectedPosition;
            data.addAll(allPosition + 1, categoryFilters);
            selectedSubFilters.addAll(subFilters);
        } else {
            selectedSubFilters.clear();
        }
        notifyDataSetChanged();
        if (current != null && selectedPosition == RecyclerView.NO_POSITION) {
            selectFilter(FontUtils.FontFilter.STANDARD);
        }
    }

    public void refresh() {
        reload();
    }

    public boolean isHighlighted(int position) {
        FontUtils.FontFilter filter = getItem(position);
        if (filter == null) {
            return false;
        }
        return isSubFilter(filter) ? selectedSubFilters.contains(filter) : isSelected(position);
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(parent.getContext());
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                parent.getResources().getDisplayMetrics());
        textView.setPadding(padding, padding / 2, padding, padding / 2);
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine(true);
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        textView.setCompoundDrawablePadding(padding / 3);
        CategoryViewHolder holder = new CategoryViewHolder(textView);
        textView.setOnClickListener(v -> onItemClicked(holder.getAdapterPosition()));
        return holder;
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        FontUtils.FontFilter filter = getItem(position);
        boolean highlighted = isHighlighted(position);
        holder.itemView.setSelected(highlighted);
        holder.label.setText(filter.getLabel());
        holder.label.setTypeface(null, highlighted ? Typeface.BOLD : Typeface.NORMAL);
        if (highlighted) {
            holder.label.setTextColor(ContextCompat.getColor(holder.label.getContext(), R.color.selected_btn));
        } else {
            holder.label.setTextColor(holder.defaultColor);
        }
        holder.label.setAlpha(isSubFilter(filter) && !highlighted ? 0.7f : 1f);
        holder.label.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                isFilterLocked(filter) ? R.drawable.ic_lock_outline_24dp : 0, 0);
    }

    public static class CategoryViewHolder extends RecyclerView.ViewHolder {
        public final TextView label;
        public final int defaultColor;

        CategoryViewHolder(View itemView) {
            super(itemView);
            label = (TextView) itemView;
            defaultColor = label.getCurrentTextColor();
        }
    }
}
