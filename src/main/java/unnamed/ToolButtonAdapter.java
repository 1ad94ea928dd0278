/*
 * RecyclerView adapter for editor tool buttons, built on ColorAdapter, which holds the items and
 * selection. Binding sets each button's label and top icon, then styles it. Disabled positions get
 * the disabled tint, zero text size and no clicks. Selected ones get the selected tint and size 11
 * text, or 9 for PERSPECTIVE, and the rest get size 9. A highlight flag then tints each icon
 * white, and a badge shows for available tools.
 */
package unnamed;

import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.next.atextxt.R;

public class ToolButtonAdapter extends ColorAdapter<EditorTool, ToolButtonAdapter.ToolButtonHolder> {

    /**
     * Keyed by adapter position; positions with no entry count as enabled.
     */
    public final SparseBooleanArray disabledStates = new SparseBooleanArray();

    public boolean highlight;

    public boolean isDisabled(int position) {
        return disabledStates.get(position, false);
    }

    @Override
    public void onBindViewHolder(ToolButtonHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        Button button = ToolButtonHolder.getButton(holder);
        EditorTool item = getItem(position);
        button.setText(item.getLabel());
        button.setCompoundDrawablesWithIntrinsicBounds(0, item.getIconRes(), 0, 0);
        if (isDisabled(position)) {
            // Index 1 of getCompoundDrawables is the top drawable set just above. Text size 0
            // hides the label while the icon stays.
            ColorUtils.tintDrawable(button.getCompoundDrawables()[1], ColorUtils.getColor(button.getContext(), R.color.disabled_btn));
            button.setTextSize(0f);
            ToolButtonHolder.getButton(holder).setEnabled(false);
        } else {
            ToolButtonHolder.getButton(holder).setEnabled(true);
            if (isSelected(position)) {
                ColorUtils.tintDrawable(button.getCompoundDrawables()[1], ColorUtils.getColor(button.getContext(), R.color.selected_btn));
                if (item != EditorTool.PERSPECTIVE) {
                    button.setTextSize(11f);
                } else {
                    button.setTextSize(9f);
                }
            } else {
                button.setTextSize(9f);
            }
        }
        // This is applied after the state tints, so highlight replaces the disabled or selected
        // tint with white; text size and enabled state stay as set.
        if (highlight) {
            ColorUtils.tintDrawable(button.getCompoundDrawables()[1], ColorUtils.getColor(button.getContext(), android.R.color.white));
        }
        ToolButtonHolder.getBadge(holder).setVisibility(item.isAvailable() ? View.VISIBLE : View.GONE);
    }

    @Override
    public ToolButtonHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tool_btn_item, parent, false);
        ToolButtonHolder toolButtonHolder = new ToolButtonHolder(view);
        // The click listener is set once per holder here, not on every bind.
        ToolButtonHolder.getButton(toolButtonHolder).setOnClickListener(new ItemClickListener(this, toolButtonHolder));
        return toolButtonHolder;
    }

    /**
     * No notify call is made, so the change shows only on rows bound afterwards.
     */
    public void setHighlight(boolean highlight) {
        this.highlight = highlight;
    }

    static class ToolButtonHolder extends RecyclerView.ViewHolder {
        public View badge;
        public Button button;

        public ToolButtonHolder(View view) {
            super(view);
            this.button = view.findViewById(R.id.btn_main);
            this.badge = view.findViewById(R.id.badge_new);
        }

        public static Button getButton(ToolButtonHolder holder) {
            return holder.button;
        }

        public static View getBadge(ToolButtonHolder holder) {
            return holder.badge;
        }
    }
}
