/*
 * Lists saved image paths. Each row loads its image through one shared ImageLoader2 and reports
 * taps to the base adapter's listener. Listeners are attached once per holder in
 * onCreateViewHolder, so the tapped item is looked up from the holder's current adapter position
 * rather than from a value captured at bind time.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.next.atextxt.R;

public class SavedImageAdapter extends BaseColorAdapter<String, SavedImageAdapter.ImageViewHolder> {

    public final ImageLoader2 loader;

    public SavedImageAdapter(){
        loader = new ImageLoader2();
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        ImageViewHolder holder = new ImageViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.saved_image_item, parent, false));

        holder.itemView.setOnClickListener(view -> {
            if (listener != null) {
                // The position is negative (RecyclerView.NO_POSITION) while a row is being removed
                // or is not yet laid out, so such taps are ignored.
                if (holder.getAdapterPosition() >= 0) {
                    listener.onItemAction(holder.getAdapterPosition(), ActionType.IMAGE, items.get(holder.getAdapterPosition()));
                }
            }
        });

        // Delete taps also only notify the listener, with ActionType.DELETE; this adapter does not
        // remove the item itself.
        holder.deleteButton.setOnClickListener(view -> {
            if (listener != null) {
                if (holder.getAdapterPosition() >= 0) {
                    listener.onItemAction(holder.getAdapterPosition(), ActionType.DELETE, items.get(holder.getAdapterPosition()));
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        String imgPath = items.get(position);
        // Every bind asks the loader again, so a recycled row shows the image for its new path.
        loader.load(imgPath, holder.image);
    }


    public static class ImageViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public View deleteButton;

        public ImageViewHolder(View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.square_image);
            deleteButton = itemView.findViewById(R.id.delete_image);
        }
    }
}
