/*
 * Handles a tap on the format panel's align button for the text the editor has selected. It reads
 * the current alignment, picks the next one and its icon, and applies the change through the
 * editor history. The history action is opened before the overlay changes and gets the changed
 * overlay afterwards, so undo can bring back the old alignment.
 */
package unnamed;

import android.text.Layout;
import android.view.View;
import android.widget.ImageButton;

import com.next.atextxt.R;
import com.next.atextxt.overlay.TextOverlay;
import com.next.atextxt.ui.editor.history.OverlayPropertyChangeAction;

/**
 * Format panel align button: cycles left, centre, right and back to left, as one undo step each,
 * and shows the icon of the alignment just applied.
 */
public class FormatAlignClickListener implements View.OnClickListener {
    public final TextToolsController owner;
    public final ImageButton button;

    public FormatAlignClickListener(TextToolsController owner, ImageButton button) {
        this.owner = owner;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        TextOverlay overlay = TextToolsController.getActivity(owner).getEditorState().getSelectedTextOverlay();
        // With no text selected, the tap does nothing: the icon, the history and the analytics all
        // stay as they were.
        if (overlay == null) {
            return;
        }
        Layout.Alignment next;
        int icon;
        switch (overlay.getStyle().getLayoutAlign()) {
            case ALIGN_NORMAL:
                next = Layout.Alignment.ALIGN_CENTER;
                icon = R.drawable.ic_format_align_center_24dp;
                break;
            case ALIGN_CENTER:
                next = Layout.Alignment.ALIGN_OPPOSITE;
                icon = R.drawable.ic_format_align_right_24dp;
                break;
            // ALIGN_OPPOSITE, and any other value, falls back to left, which closes the cycle.
            default:
                next = Layout.Alignment.ALIGN_NORMAL;
                icon = R.drawable.ic_format_align_left_24dp;
                break;
        }
        OverlayPropertyChangeAction action = TextToolsController.getActivity(owner).getHistory().recordPropertyChange(overlay);
        overlay.setAlignment(next);
        action.setNewOverlay(overlay);
        button.setImageResource(icon);
        AnalyticsEvents.logRawEvent("a_format_align_tap");
    }
}
