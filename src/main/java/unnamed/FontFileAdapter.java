/*
 * RecyclerView adapter for font files, where each item pairs a File with its loaded Typeface. Each
 * row draws the shared sample text in that typeface and shows the file name. A click on a row goes
 * to onItemClicked with the row's current adapter position.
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

public class FontFileAdapter extends FontAdapter<Pair<File, Typeface>, FontFileAdapter.FontViewHolder> {

    /**
     * Text rendered in every preview; a new value shows up only in rows bound after the change.
     */
    public String sampleText;

    public FontFileAdapter(String sampleText) {
        this.sampleText = sampleText;
    }

    class FontViewHolder extends RecyclerView.ViewHolder {

        public FontPreviewTextView preview;
        public TextView nameView;

        public FontViewHolder(View itemView) {
            super(itemView);

            preview = itemView.findViewById(R.id.font_textview);
            nameView = itemView.findViewById(R.id.font_textview_small);
        }
    }

    @Override
    public void onBindViewHolder(FontFileAdapter.FontViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        Typeface tf = ((Typeface)((Pair)getItem(position)).second);
        holder.preview.setTypeface2(tf, sampleText);
        // Only the bare file name is shown, not the path: /fonts/Sans.ttf displays as Sans.ttf.
        holder.nameView.setText(((File)((Pair)getItem(position)).first).getName());
    }

    @Override
    public FontViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int newItemId = R.layout.font_files_item;

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflated with the parent for layout params but not attached, because RecyclerView
        // attaches the row itself.
        View fontsItem = inflater.inflate(newItemId, parent, false);

        FontFileAdapter.FontViewHolder holder = new FontFileAdapter.FontViewHolder(fontsItem);
        fontsItem.setOnClickListener(view -> {
            // The position is read when the click happens, not captured at creation, so after
            // moves or recycling it follows the row the holder currently shows.
            onItemClicked(holder.getAdapterPosition());
        });
        return holder;
    }
}
