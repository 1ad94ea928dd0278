package unnamed;

import android.view.View;

import com.next.atextxt.overlay.AbstractOverlay;
import com.next.atextxt.ui.editor.EditorActivity;
import com.next.atextxt.ui.editor.history.OverlayPropertyChangeAction;

/**
 * Position panel: rotates the selected overlay by -90 degrees about its centre, as one undo step.
 */
public class RotateCcwClickListener implements View.OnClickListener {
    public final ArrangeToolController owner;

    public RotateCcwClickListener(ArrangeToolController owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        EditorActivity activity = ArrangeToolController.getActivity(owner);
        AbstractOverlay overlay = activity.getEditorState().getSelectedOverlay();
        if (overlay == null) {
            return;
        }
        OverlayPropertyChangeAction action = activity.getHistory().recordPropertyChange(overlay);
        overlay.getTransform().rotate(-90f);
        overlay.notifyChanged();
        action.setNewOverlay(overlay);
        activity.getEditorView().invalidate();
        AnalyticsEvents.logRawEvent("a_position_rotate_ccw");
    }
}
