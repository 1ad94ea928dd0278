/*
 * Shows font files as rows, each pairing a file with its loaded Typeface and previewing "Abc" in
 * that typeface beside the file name. The delete button on each row asks for confirmation;
 * confirming logs an analytics event, deletes the file from disk and removes the pair from the
 * adapter.
 */
package unnamed;

import android.graphics.Typeface;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.next.atextxt.R;
import com.next.atextxt.ui.editor.font.FontPreviewTextView;

import java.io.File;

public class FontFilesAdapter extends FontAdapter<Pair<File, Typeface>, FontFilesAdapter.FontViewHolder> {
    @Override
    public void onBindViewHolder(FontViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.previewText.setTypeface2(getItem(position).second, "Abc");
        holder.smallText.setText(getItem(position).first.getName());
    }

    @Override
    public FontViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.font_files_item_install, parent, false);
        FontViewHolder holder = new FontViewHolder(view);
        // The listener is attached once per holder and looks up the position only when clicked, so
        // a recycled row deletes the item it currently shows.
        holder.deleteButton.setOnClickListener(v -> confirmDelete(holder));
        return holder;
    }

    public final void confirmDelete(FontViewHolder holder) {
        // The position is read at click time, and a null item ends the method without showing a
        // dialog.
        Pair<File, Typeface> item = getItem(holder.getAdapterPosition());
        if (item == null) return;
        new ConfirmDialogBuilder(holder.itemView.getContext())
            .setTitle(R.string.gen_warning)
            .setMessage("Are you sure you want to delete font " + item.first.getName() + " ?\nIt cannot be undone.")
            .setPositiveButton(R.string.gen_yes, (dialog, which) -> {
                AnalyticsEvents.logUserFontsAddIntentDelete();
                //noinspection ResultOfMethodCallIgnored
                item.first.delete();
                // The row is removed whatever delete() returns.
                removeItem(item);
            })
            .setNegativeButton(R.string.gen_no, null)
            .show();
    }

    /**
     * Looks up the row's three views once, when the holder is created, so binding only sets their
     * content.
     */
    class FontViewHolder extends RecyclerView.ViewHolder {
        public FontPreviewTextView previewText;
        public TextView smallText;
        public View deleteButton;

        public FontViewHolder(View itemView) {
            super(itemView);
            previewText = itemView.findViewById(R.id.font_textview);
            smallText = itemView.findViewById(R.id.font_textview_small);
            deleteButton = itemView.findViewById(R.id.font_delete);
        }
    }
}
