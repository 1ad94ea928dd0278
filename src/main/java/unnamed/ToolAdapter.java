package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.next.atextxt.R;

/**
 * The shape tools strip: one button per EditorToolType, icon above label, with the selected tool
 * tinted and its label slightly larger (the same look as the text tools strip).
 */
public class ToolAdapter extends ColorAdapter<EditorToolType, ToolAdapter.ToolHolder> {

    @Override
    public void onBindViewHolder(ToolHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        EditorToolType item = getItem(position);
        Button button = holder.button;
        button.setText(item.getLabel());
        button.setCompoundDrawablesWithIntrinsicBounds(0, item.getIconRes(), 0, 0);
        if (isSelected(position)) {
            ColorUtils.tintDrawable(button.getCompoundDrawables()[1], ColorUtils.getColor(button.getContext(), R.color.selected_btn));
            button.setTextSize(11f);
        } else {
            button.setTextSize(9f);
        }
    }

    @Override
    public ToolHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tool_btn_item, parent, false);
        final ToolHolder holder = new ToolHolder(view);
        holder.button.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            // A holder that is detached or waiting for a data change has no position.
            if (position != RecyclerView.NO_POSITION && listener != null) {
                listener.onItemAction(position, ActionType.ITEM);
            }
        });
        return holder;
    }

    public static class ToolHolder extends RecyclerView.ViewHolder {
        public final Button button;

        public ToolHolder(View view) {
            super(view);
            button = view.findViewById(R.id.btn_main);
            View badge = view.findViewById(R.id.badge_new);
            if (badge != null) {
                badge.setVisibility(View.GONE);
            }
        }
    }
}
