/*
 * RecyclerView adapter that shows a palette of two-color linear gradients as circle images. The
 * palette is built once into a static list that every adapter instance reuses. Each bound row
 * draws the gradient at its position, and each created row gets a click listener tied to this
 * adapter and its holder.
 */
package unnamed;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.solsavex.common.CircleImageView;
import com.next.atextxt.R;

import java.util.ArrayList;
import java.util.List;

public class GradientColorAdapter extends BaseColorAdapter<GradientColors, GradientColorAdapter.ColorViewHolder> {

    /**
     * Static cache shared by all instances; buildColors fills it again whenever
     * StringUtils.isEmpty reports it empty.
     */
    public static List<GradientColors> colors;

    public GradientColorAdapter() {
        // The cached list itself goes to the base class, so every instance holds the same list
        // object.
        setItems(buildColors());
    }

    /**
     * Returns the cached list if there is one; otherwise it fills a new list with 37 fixed start
     * and end color pairs, all at angle 270.
     */
    public static List<GradientColors> buildColors() {
        if (!StringUtils.isEmpty(colors)) {
            return colors;
        }

        // The static field is assigned before filling, so the adds below go straight into the
        // cache.
        colors = new ArrayList<>();
        // Hard coded with angle 270
        colors.add(new GradientColors(Color.parseColor("#b92b27"), Color.parseColor("#1565C0"), 270));
        colors.add(new GradientColors(Color.parseColor("#659999"), Color.parseColor("#f4791f"), 270));
        colors.add(new GradientColors(Color.parseColor("#dd3e54"), Color.parseColor("#6be585"), 270));
        colors.add(new GradientColors(Color.parseColor("#8360c3"), Color.parseColor("#2ebf91"), 270));
        colors.add(new GradientColors(Color.parseColor("#544a7d"), Color.parseColor("#ffd452"), 270));
        colors.add(new GradientColors(Color.parseColor("#654ea3"), Color.parseColor("#eaafc8"), 270));
        colors.add(new GradientColors(Color.parseColor("#00F260"), Color.parseColor("#0575E6"), 270));
        colors.add(new GradientColors(Color.parseColor("#22c1c3"), Color.parseColor("#fdbb2d"), 270));
        colors.add(new GradientColors(Color.parseColor("#283c86"), Color.parseColor("#45a247"), 270));
        colors.add(new GradientColors(Color.parseColor("#c0392b"), Color.parseColor("#8e44ad"), 270));
        colors.add(new GradientColors(Color.parseColor("#30E8BF"), Color.parseColor("#FF8235"), 270));
        colors.add(new GradientColors(Color.parseColor("#C33764"), Color.parseColor("#1D2671"), 270));
        colors.add(new GradientColors(Color.parseColor("#4568DC"), Color.parseColor("#B06AB3"), 270));
        colors.add(new GradientColors(Color.parseColor("#43C6AC"), Color.parseColor("#191654"), 270));
        // Its start color is the same as in the entry above; positions index this list in order,
        // so adding, removing or reordering entries changes what each row shows.
        colors.add(new GradientColors(Color.parseColor("#43C6AC"), Color.parseColor("#F8FFAE"), 270));
        colors.add(new GradientColors(Color.parseColor("#E8CBC0"), Color.parseColor("#636FA4"), 270));
        colors.add(new GradientColors(Color.parseColor("#DCE35B"), Color.parseColor("#45B649"), 270));
        colors.add(new GradientColors(Color.parseColor("#c0c0aa"), Color.parseColor("#1cefff"), 270));
        colors.add(new GradientColors(Color.parseColor("#3494E6"), Color.parseColor("#EC6EAD"), 270));
        colors.add(new GradientColors(Color.parseColor("#67B26F"), Color.parseColor("#4ca2cd"), 270));
        colors.add(new GradientColors(Color.parseColor("#F3904F"), Color.parseColor("#3B4371"), 270));
        colors.add(new GradientColors(Color.parseColor("#00c3ff"), Color.parseColor("#ffff1c"), 270));
        colors.add(new GradientColors(Color.parseColor("#ff00cc"), Color.parseColor("#333399"), 270));
        colors.add(new GradientColors(Color.parseColor("#de6161"), Color.parseColor("#2657eb"), 270));
        colors.add(new GradientColors(Color.parseColor("#ef32d9"), Color.parseColor("#89fffd"), 270));
        colors.add(new GradientColors(Color.parseColor("#3a6186"), Color.parseColor("#89253e"), 270));
        colors.add(new GradientColors(Color.parseColor("#BE93C5"), Color.parseColor("#7BC6CC"), 270));
        colors.add(new GradientColors(Color.parseColor("#ffd89b"), Color.parseColor("#19547b"), 270));
        colors.add(new GradientColors(Color.parseColor("#808080"), Color.parseColor("#3fada8"), 270));
        colors.add(new GradientColors(Color.parseColor("#f79d00"), Color.parseColor("#64f38c"), 270));
        colors.add(new GradientColors(Color.parseColor("#a80077"), Color.parseColor("#66ff00"), 270));
        colors.add(new GradientColors(Color.parseColor("#f7ff00"), Color.parseColor("#db36a4"), 270));
        colors.add(new GradientColors(Color.parseColor("#5614B0"), Color.parseColor("#DBD65C"), 270));
        colors.add(new GradientColors(Color.parseColor("#2F7336"), Color.parseColor("#AA3A38"), 270));
        colors.add(new GradientColors(Color.parseColor("#fc00ff"), Color.parseColor("#00dbde"), 270));
        colors.add(new GradientColors(Color.parseColor("#004FF9"), Color.parseColor("#FFF94C"), 270));
        colors.add(new GradientColors(Color.parseColor("#bdc3c7"), Color.parseColor("#2c3e50"), 270));

        // Later calls return this same instance instead of building it again.
        return colors;
    }

    @Override
    public void onBindViewHolder(ColorViewHolder holder, int position) {
        // Super runs before the position check, so the base binding also happens for position -1.
        super.onBindViewHolder(holder, position);

        // No item to bind for an invalid position
        if (position == -1)
            return;

        // Looks up the gradient at this position in the list given to setItems.
        GradientColors gradientColors = getItem(position);
        holder.circleImage.setLinearGradient(gradientColors);
    }

    @Override
    public ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches item views itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.tool_color_item, parent, false);
        ColorViewHolder viewHolder = new ColorViewHolder(view);
        // The listener is set once for each created holder, not on each bind, so a rebound holder
        // keeps the same listener.
        viewHolder.itemView.setOnClickListener(new SelectableItemClickListener(this, viewHolder));
        return viewHolder;
    }

    public static class ColorViewHolder extends RecyclerView.ViewHolder {

        public CircleImageView circleImage;

        public ColorViewHolder(View itemView) {
            super(itemView);
            // Found once per holder, so binding does not call findViewById again.
            circleImage = itemView.findViewById(R.id.circle_image);
        }
    }
}
