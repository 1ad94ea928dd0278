/*
 * Builds its list once, in the constructor, by scanning the styles folder, sorting the entries
 * with FileTimestampComparator and loading each subfolder through TextStyleStore. Each row is a
 * TextStylePreviewView created in code, not inflated. Binding sends taps and long presses to the
 * single listener set with setOnStyleClick. addStyle inserts at the head of the list.
 */
package unnamed;

import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.next.atextxt.ui.home.TextStylePreviewView;

import java.io.File;
import java.util.Arrays;

/**
 * The saved text styles of the styles panel, newest first, each drawn as a small preview of its
 * text overlay. The styles are read from TextStyleStore's folder when the adapter is made.
 */
public class StyleAdapter extends BaseListAdapter<TextStyleStore.StyleEntry, StyleAdapter.StyleHolder> {

    public interface OnStyleClickListener {
        /**
         * A tap: apply the style.
         */
        void onStyleClick(TextStyleStore.StyleEntry style);

        /**
         * A long press: offer to delete the style.
         */
        void onStyleLongClick(TextStyleStore.StyleEntry style);
    }

    /**
     * May be null. Until a listener is set, rows ignore taps, and a long press returns false so it
     * is not consumed.
     */
    public OnStyleClickListener styleClickListener;

    public StyleAdapter() {
        // listFiles returns null when the path is not a readable directory, and then the list
        // stays empty.
        File[] folders = new File(TextStyleStore.getStylesDirectory()).listFiles();
        if (folders != null) {
            Arrays.sort(folders, new FileTimestampComparator(this));
            for (File folder : folders) {
                // Plain files in the folder are skipped, because each style is loaded from a
                // subfolder.
                if (!folder.isDirectory()) {
                    continue;
                }
                TextStyleStore.StyleEntry entry = TextStyleStore.loadStyle(folder);
                // A folder that loadStyle cannot turn into an entry (null) is left out of the
                // list.
                if (entry != null) {
                    items.add(entry);
                }
            }
        }
    }

    public void setOnStyleClick(OnStyleClickListener listener) {
        this.styleClickListener = listener;
    }

    /**
     * A new style goes first, as the newest.
     */
    public void addStyle(TextStyleStore.StyleEntry entry) {
        addItem(0, entry);
    }

    @NonNull
    @Override
    public StyleHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        float density = context.getResources().getDisplayMetrics().density;
        TextStylePreviewView preview = new TextStylePreviewView(context);
        // Each preview is a fixed 96 dp wide and as tall as the parent. At density 2.0 that is 192
        // px wide with 8 px margins on all sides.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(Math.round(96 * density), ViewGroup.LayoutParams.MATCH_PARENT);
        int margin = Math.round(4 * density);
        params.setMargins(margin, margin, margin, margin);
        preview.setLayoutParams(params);
        TypedValue background = new TypedValue();
        // Gives the preview the theme's touch-feedback drawable, but only when the theme resolves
        // that attribute.
        if (context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, background, true)) {
            preview.setBackgroundResource(background.resourceId);
        }
        return new StyleHolder(preview);
    }

    @Override
    public void onBindViewHolder(@NonNull StyleHolder holder, int position) {
        final TextStyleStore.StyleEntry entry = getItem(position);
        holder.preview.setTextOverlay(entry.overlay);
        // The listeners capture this row's entry. Rebinding a recycled holder replaces them, so a
        // tap always reports the entry that the row currently shows.
        holder.preview.setOnClickListener(v -> {
            if (styleClickListener != null) {
                styleClickListener.onStyleClick(entry);
            }
        });
        holder.preview.setOnLongClickListener(v -> {
            if (styleClickListener != null) {
                styleClickListener.onStyleLongClick(entry);
                return true;
            }
            return false;
        });
    }

    public static class StyleHolder extends RecyclerView.ViewHolder {
        public final TextStylePreviewView preview;

        public StyleHolder(TextStylePreviewView preview) {
            super(preview);
            this.preview = preview;
        }
    }
}
