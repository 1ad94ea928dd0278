/*
 * Binds a list of installed apps to icon cells that are built in code, with no layout file. Each
 * cell is an ImageView whose click passes its item to the listener set through
 * setOnItemClickListener. The list is kept as it was passed in and is not copied.
 */
package unnamed;

import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * The horizontal strip of app icons on the preview screen; a tap shares to that app.
 */
public class SocialAdapter extends RecyclerView.Adapter<SocialAdapter.SocialHolder> {

    public interface OnItemClickListener {
        void onItemClick(SocialItem item);
    }

    public final List<SocialItem> items;
    /**
     * Read at click time, so a listener set after the cells are bound still receives taps.
     */
    public OnItemClickListener listener;

    public SocialAdapter(List<SocialItem> items) {
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public SocialHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        float density = context.getResources().getDisplayMetrics().density;
        // Sizes are in dp: at density 2 the cell is 112 px square, with 16 px of padding on each
        // side.
        int size = Math.round(56 * density);
        int padding = Math.round(8 * density);
        ImageView icon = new ImageView(context);
        icon.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        icon.setPadding(padding, padding, padding, padding);
        icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        TypedValue background = new TypedValue();
        // When the theme lacks the borderless ripple attribute, the icon is left without a
        // background.
        if (context.getTheme().resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, background, true)) {
            icon.setBackgroundResource(background.resourceId);
        }
        return new SocialHolder(icon);
    }

    @Override
    public void onBindViewHolder(@NonNull SocialHolder holder, int position) {
        final SocialItem item = items.get(position);
        holder.icon.setImageDrawable(item.getIcon());
        holder.icon.setContentDescription(item.getPackageName());
        // The click listener is replaced on each bind, so a recycled cell reports its current item
        // and not the one it showed before.
        holder.icon.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class SocialHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;

        public SocialHolder(ImageView icon) {
            super(icon);
            this.icon = icon;
        }
    }
}
