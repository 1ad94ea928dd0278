/*
 * A modal list popup whose content width is set to its widest adapter item, and which dismisses
 * itself after every item click. The constructor registers the popup itself as the superclass's
 * click listener. The overridden setOnItemClickListener only stores the caller's listener, which
 * onItemClick forwards to before dismissing. Builder collects the anchor, adapter, listener and
 * style; build applies them, and show builds and then shows.
 */
package com.solsavex.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;

public class WrappingListPopupWindow extends ListPopupWindow implements AdapterView.OnItemClickListener {

    /**
     * Kept so setAdapter can create views for measuring the items.
     */
    public Context context;
    public AdapterView.OnItemClickListener userOnItemClickListener;

    public static class Builder {

        public Context context;
        public View anchorView;
        public ListAdapter adapter;
        public AdapterView.OnItemClickListener onItemClickListener;
        /**
         * Has no setter and is set directly; 0 selects the default popup style.
         */
        public int style;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setAnchorView(View anchorView) {
            this.anchorView = anchorView;
            return this;
        }

        public Builder setAdapter(ListAdapter adapter) {
            this.adapter = adapter;
            return this;
        }

        public Builder setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
            return this;
        }

        public WrappingListPopupWindow build() {

            WrappingListPopupWindow w;
            // A style of 0 goes through the chain that uses android.R.attr.listPopupWindowStyle.
            // Any other value is passed as defStyleRes, with defStyleAttr 0.
            if (style == 0)
                w = new WrappingListPopupWindow(context);
            else
                w = new WrappingListPopupWindow(context, null, 0, style);

            w.setAnchorView(anchorView);
            w.setAdapter(adapter);
            w.setOnItemClickListener(onItemClickListener);
            w.setModal(true);

            return w;
        }

        public WrappingListPopupWindow show() {
            WrappingListPopupWindow w = build();
            w.show();
            return w;
        }
    }

    public WrappingListPopupWindow(Context context) {
        this(context, null);
    }

    public WrappingListPopupWindow(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listPopupWindowStyle);
    }

    public WrappingListPopupWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public WrappingListPopupWindow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        this.context = context;

        // Calls the superclass directly, because the override below only records a listener.
        // Without this call, clicks would never reach onItemClick.
        super.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if (userOnItemClickListener != null) {
            userOnItemClickListener.onItemClick(parent, view, position, id);
        }

        // Dismisses on every click, whether or not a listener is set, after the listener has run.
        dismiss();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // Every new adapter resizes the popup. The adapter must not be null, because its item
        // count is read.
        int contentWidth = measureContentWidth(context, adapter);
        setContentWidth(contentWidth);
    }

    @Override
    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        userOnItemClickListener = onItemClickListener;
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    /**
     * Creates each item in a throwaway FrameLayout parent and measures it with spec 0, which is
     * UNSPECIFIED, so each item takes its natural width. Returns the largest width, or 0 for an
     * empty adapter. No popup background padding is added.
     */
    public static int measureContentWidth(Context context, Adapter adapter) {

        FrameLayout parent = new FrameLayout(context);
        int maxWidth = 0;
        View v = null;
        int itemType = 0;

        for (int i = 0, count = adapter.getCount(); i < count; i++) {

            int type = adapter.getItemViewType(i);
            // Dropping the view when the type changes keeps a view of one type from being passed
            // as convertView for another. Because itemType starts at 0, the first item always
            // starts with no view.
            if (type != itemType) {
                itemType = type;
                v = null;
            }
            // The previous item view is handed back as convertView, so one view is reused for all
            // items of the same view type.
            v = adapter.getView(i, v, parent);
            v.measure(0, 0);

            int width = v.getMeasuredWidth();

            if (width > maxWidth) {
                maxWidth = width;
            }
        }

        return maxWidth;
    }
}
