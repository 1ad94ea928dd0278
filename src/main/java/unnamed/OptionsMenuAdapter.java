/*
 * Builds popup menu rows in code as single TextViews from OptionsMenuItem objects. Each item's
 * enabled flag drives both click eligibility and the greyed-out look. getItemId returns the item's
 * id, so an OnItemClickListener receives it as the id argument.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

/**
 * Rows of a popup menu: icon, title and an optional second line; disabled items are greyed out
 * and cannot be clicked.
 */
public class OptionsMenuAdapter extends ArrayAdapter<OptionsMenuAdapter.OptionsMenuItem> {

    public static class OptionsMenuItem {
        /**
         * An iconRes of 0 means the row has no icon; a null or empty subtitle gives a single-line
         * row.
         */
        public final int iconRes;
        public final String title;
        public final String subtitle;
        public final boolean enabled;
        public final int id;

        public OptionsMenuItem(int iconRes, String title, String subtitle, boolean enabled, int id) {
            this.iconRes = iconRes;
            this.title = title;
            this.subtitle = subtitle;
            this.enabled = enabled;
            this.id = id;
        }
    }

    public OptionsMenuAdapter(Context context) {
        // A layout resource of 0 is never inflated, because getView builds every row itself.
        super(context, 0);
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Returning false makes the list ask isEnabled for each row; returning true would skip
        // that check and let disabled rows be clicked.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return getItem(position).enabled;
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = getContext();
        TextView row;
        // Only a TextView is reused; any other recycled view is replaced by a new row.
        if (convertView instanceof TextView) {
            row = (TextView) convertView;
        } else {
            row = new TextView(context);
            row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        OptionsMenuItem item = getItem(position);

        // 12dp converted to pixels: at density 2.0 this is 24, giving paddings of 32 left (24*4/3
        // in integer arithmetic), 24 top and bottom, and 48 right.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                context.getResources().getDisplayMetrics());
        row.setPadding(padding * 4 / 3, padding, padding * 2, padding);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setCompoundDrawablePadding(padding);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        row.setText(TextUtils.isEmpty(item.subtitle) ? item.title : item.title + "\n" + item.subtitle);

        // The icon is tinted with the row's default text colour so icon and title match.
        int textColor = row.getTextColors().getDefaultColor();
        Drawable icon = item.iconRes != 0 ? ContextCompat.getDrawable(context, item.iconRes) : null;
        if (icon != null) {
            // mutate keeps the tint from changing the drawable state shared with other users of
            // the same resource.
            icon = DrawableCompat.wrap(icon.mutate());
            DrawableCompat.setTint(icon, textColor);
        }
        row.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        row.setEnabled(item.enabled);
        // Alpha 0.4 dims disabled rows; setEnabled alone does not visibly grey a plain TextView.
        row.setAlpha(item.enabled ? 1f : 0.4f);
        return row;
    }
}
