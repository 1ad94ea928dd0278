package unnamed;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.solsavex.common.RoundedSquareImageView;

/**
 * Square thumbnails of photo files (paths). A tap reports ActionType.IMAGE with the path as
 * data[0] to the item listener.
 */
public class PhotoGridAdapter extends BaseColorAdapter<String, PhotoGridAdapter.PhotoViewHolder> {

    /**
     * Height of a row in pixels (the thumbnail is as wide as it is high); 0 lets the cell width
     * decide, as in a grid.
     */
    public final int rowHeight;
    public final ImageLoader2 loader = new ImageLoader2();

    public PhotoGridAdapter() {
        this(0);
    }

    public PhotoGridAdapter(int rowHeight) {
        this.rowHeight = rowHeight;
    }

    public void setOnPhotoClickListener(ItemActionListener listener) {
        this.listener = listener;
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RoundedSquareImageView imageView = new RoundedSquareImageView(parent.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        int margin = DensityUtils.dpToPxInt(2f);
        RecyclerView.LayoutParams params = rowHeight > 0
                ? new RecyclerView.LayoutParams(rowHeight, rowHeight)
                : new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(margin, margin, margin, margin);
        imageView.setLayoutParams(params);

        PhotoViewHolder holder = new PhotoViewHolder(imageView);
        imageView.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (listener != null && position != RecyclerView.NO_POSITION) {
                listener.onItemAction(position, ActionType.IMAGE, items.get(position));
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        loader.load(items.get(position), holder.image);
    }

    public static class PhotoViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        public PhotoViewHolder(ImageView itemView) {
            super(itemView);
            image = itemView;
        }
    }
}
