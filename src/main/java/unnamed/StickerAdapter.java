/*
 * RecyclerView adapter for stickers, where each item is an Integer drawable resource id shown in
 * an ImageView. A tap on the preview reports an ITEM action with the row's position to the base
 * class's listener.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.next.atextxt.R;

public class StickerAdapter extends BaseColorAdapter<Integer, StickerAdapter.StickerViewHolder> {

    @Override
    public StickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View stickerView = inflater.inflate(R.layout.sticker_item, parent, false);
        StickerViewHolder holder = new StickerViewHolder(stickerView);
        // Set once per holder at creation rather than on every bind; the position is looked up at
        // click time.
        holder.preview.setOnClickListener(view -> {
            // NO_POSITION is skipped, which occurs while the row is being removed or before layout
            // settles; a null listener means taps are ignored.
            if (listener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                listener.onItemAction(holder.getAdapterPosition(), ActionType.ITEM);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(StickerViewHolder holder, int position) {
        Integer item = getItem(position);

        // The Integer is unboxed here, so a null item throws NullPointerException.
        holder.preview.setImageResource(item);
    }

    static class StickerViewHolder extends RecyclerView.ViewHolder {

        public ImageView preview;

        public StickerViewHolder(View itemView) {
            super(itemView);
            preview = itemView.findViewById(R.id.sticker_preview);
        }
    }
}
