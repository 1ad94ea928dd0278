/*
 * Lists fonts in a RecyclerView, in either a compact or a full-screen row layout, and handles
 * selecting, favoriting and deleting them. A click on an unselected row selects it and tells
 * itemClickListener. A click on the selected row adds or removes the font in FavoriteFonts, and
 * onBindViewHolder redraws the star from that state. items holds the unfiltered list that filter
 * narrows into the shown data, and confirmDelete removes a font after the user agrees, then runs
 * onChanged.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.next.atextxt.R;
import com.next.atextxt.ui.editor.EditorActivity;
import com.next.atextxt.ui.editor.font.FontInfo;

import java.util.ArrayList;
import java.util.List;

public class FontListAdapter extends FontAdapter<FontInfo, FontListAdapter.FontViewHolder> {

    /**
     * True picks the full-screen row layout, shows the shared previewText in every row and fills
     * the small name line.
     */
    public final boolean fullScreen;
    public String previewText;
    /**
     * Base list for filter; setItems copies into it, so later changes to the caller's list do not
     * reach it.
     */
    public List<FontInfo> items;
    public Runnable onChanged;

    public FontListAdapter(boolean fullScreen, String previewText) {
        this.fullScreen = fullScreen;
        this.previewText = previewText;
    }

    public void setOnChanged(Runnable onChanged) {
        this.onChanged = onChanged;
    }

    @Override
    public FontViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(fullScreen ? R.layout.tool_font_item_full_screen
                        : R.layout.tool_font_item, parent, false);
        FontViewHolder holder = new FontViewHolder(v);
        // The position is read from the holder at click time, since the listener is set once per
        // holder while the row it shows can change.
        v.setOnClickListener(view -> {
            int position = holder.getAdapterPosition();
            FontInfo font = getItem(position);
            if (font == null) {
                return;
            }
            // The first click only selects the row. Later clicks on the already selected row
            // toggle the font's favorite state, with a payload naming which way it went.
            if (!isSelected(position)) {
                // Do not apply gfonts that were not initialized.
                if (font.isGFonts()
                        && ((TypefaceHolder) view.findViewById(R.id.font_textview))
                        .getTypeface2() == null) {
                    return;
                }
                select(position);
                itemClickListener.onItemClick(holder.getAdapterPosition(), null);
            } else if (!FavoriteFonts.isFavorite(font)) {
                notifyItemChanged(position, "fav_clicked");
                FavoriteFonts.add(font);
            } else {
                notifyItemChanged(position, "fav_removed");
                FavoriteFonts.remove(font);
                AnalyticsEvents.logFontFavoriteRemove();
            }
        });
        holder.deleteButton.setOnClickListener(view -> confirmDelete(holder));
        // A long press reveals the delete button, which the next bind hides again unless the row
        // is selected. Returning true consumes the press, so no click follows.
        v.setOnLongClickListener(view -> {
            FontInfo item = getItem(holder.getAdapterPosition());
            if (item == null || item.isUserFonts()) {
                holder.deleteButton.setVisibility(View.VISIBLE);
            }
            return true;
        });
        return holder;
    }

    public void setItems(List<FontInfo> items) {
        this.items = new ArrayList<>(items.size());
        this.items.addAll(items);
    }

    @Override
    public void onBindViewHolder(FontViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        FontInfo font = getItem(position);
        // Only user fonts can be deleted. And SHOULD BE SELECTED FIRST.
        holder.deleteButton.setVisibility(font.isUserFonts() && isSelected(position) ? View.VISIBLE : View.GONE);
        // favorite
        if (FavoriteFonts.isFavorite(font)) {
            // A favorite shows the filled star whether selected or not. A selected non-favorite
            // shows the outline star that a further click fills, and other rows show no star.
            holder.favoriteButton.setVisibility(View.VISIBLE);
            holder.favoriteButton.setImageResource(R.drawable.ic_star_24dp);
        } else if (isSelected(position)) {
            holder.favoriteButton.setVisibility(View.VISIBLE);
            holder.favoriteButton.setImageResource(R.drawable.ic_star_border_24dp);
        } else {
            holder.favoriteButton.setVisibility(View.GONE);
        }

        String dText = fullScreen ? previewText : font.getPreviewText();

        // Google fonts load through GoogleFontLoader with a FontLoadCallback for this adapter and
        // font; other fonts get their typeface straight from FontManager.
        if (font.isGFonts()) {
            GoogleFontLoader.getInstance().loadInto(
                    dText,
                    font.getFamilyName(),
                    holder.textView,
                    new FontLoadCallback(this, font));
        } else {
            holder.textView.setTypeface2(FontManager.getTypeface(font), dText);
        }

        // For full mode
        if (fullScreen) {
            if (font.isUserFonts()) {
                holder.smallTextView.setText(font.getFileName());
            } else {
                holder.smallTextView.setText(font.getFamilyName());
            }
        }
    }

    /**
     * The font is looked up when the dialog opens and captured, so Yes acts on that font even if
     * positions change meanwhile. On Yes it calls removeItem, then passes the overlays of the
     * hosting EditorActivity to FontManager.deleteFont. In full-screen mode it also drops the font
     * from items. The context cast throws ClassCastException if the row is not inside an
     * EditorActivity.
     */
    public final void confirmDelete(FontViewHolder holder) {
        FontInfo font = getItem(holder.getAdapterPosition());
        if (font == null) {
            return;
        }
        new ConfirmDialogBuilder(holder.itemView.getContext())
                .setTitle(R.string.gen_warning)
                .setMessage("Are you sure you want to delete font " + font.getFileName() + " ?\nIt cannot be undone.")
                .setPositiveButton(R.string.gen_yes, (dialog, which) -> {
                    removeItem(font);
                    FontManager.deleteFont(font,
                            ((EditorActivity) holder.itemView.getContext()).getEditorState().getOverlays());
                    // Removes the font from the filter's base list, so later filtering
                    // leaves out the deleted font.
                    if (fullScreen && items != null) {
                        items.remove(font);
                    }

                    if (onChanged != null) {
                        onChanged.run();
                    }
                })
                .setNegativeButton(R.string.gen_no, null)
                .show();
    }

    /**
     * An empty query shows the whole base list again; any other query shows FontUtils' name
     * matches from it. query must not be null.
     */
    public void filter(String query) {
        if (StringUtils.isEmpty(items)) {
            return;
        }
        if (query.isEmpty()) {
            setData(items);
        } else {
            setData(FontUtils.filterFontsByName(items, query));
        }
    }

    class FontViewHolder extends RecyclerView.ViewHolder {
        public TypefaceHolder textView;
        public TextView smallTextView;
        public ImageView deleteButton;
        public ImageView favoriteButton;

        public FontViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.font_textview);
            smallTextView = itemView.findViewById(R.id.font_textview_small);
            deleteButton = itemView.findViewById(R.id.font_delete);
            favoriteButton = itemView.findViewById(R.id.font_fav_icon);
        }

    }
}
