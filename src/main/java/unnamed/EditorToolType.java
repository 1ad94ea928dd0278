/*
 * Lists the editor's tool tabs, each tied to a label, an icon and a panel layout, and builds each
 * panel hidden inside a given container.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.next.atextxt.AddTextApplication;
import com.next.atextxt.R;

public enum EditorToolType {
    COLOR(R.string.gen_color, R.drawable.ic_palette_outline_24dp, R.layout.tool_color_shape),
    STROKE(R.string.gen_stroke, R.drawable.ic_outline_24dp, R.layout.tool_stroke_shape),
    POSITION(R.string.gen_position, R.drawable.ic_grid_on_24dp, R.layout.tool_position),
    PERSPECTIVE(R.string.gen_perspective, R.drawable.ic_free_transform_24dp, R.layout.tool_free_trans),
    STYLING(R.string.gen_opacity, R.drawable.ic_opacity_24px, R.layout.tool_opacity_shape);
    public String label;
    public int iconRes;
    public int layoutRes;

    EditorToolType(int labelRes, int iconRes, int layoutRes) {
        // The label is resolved once, when the enum class initialises, so the application instance
        // must exist before any constant is first used.
        label = AddTextApplication.getInstance().getString(labelRes);
        this.iconRes = iconRes;
        this.layoutRes = layoutRes;
    }

    public View inflateInto(ViewGroup target) {
        if (!hasLayout()) {
            return null;
        }
        // Inflating with attachToRoot false and then calling addView takes layout params from the
        // container while adding the view only once; the view starts GONE.
        View view = LayoutInflater.from(target.getContext()).inflate(layoutRes, target, false);
        target.addView(view);
        view.setVisibility(View.GONE);
        return view;
    }

    public String getLabel() {
        return label;
    }

    public int getIconRes() {
        return iconRes;
    }

    public boolean hasLayout() {
        // A layoutRes of -1 marks a tool with no panel; none of the five constants here uses it.
        return layoutRes != -1;
    }

    public boolean isDivider() {
        return false;
    }
}
