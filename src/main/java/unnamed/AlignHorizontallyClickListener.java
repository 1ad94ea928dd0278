package unnamed;

import android.view.View;

import com.next.atextxt.overlay.AbstractOverlay;
import com.next.atextxt.ui.editor.EditorActivity;
import com.next.atextxt.ui.editor.history.OverlayPropertyChangeAction;

/**
 * Position panel: centres the selected overlay horizontally on the background, as one undo step.
 */
public class AlignHorizontallyClickListener implements View.OnClickListener {
    public final ArrangeToolController owner;

    public AlignHorizontallyClickListener(ArrangeToolController owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        EditorActivity activity = ArrangeToolController.getActivity(owner);
        AbstractOverlay overlay = activity.getEditorState().getSelectedOverlay();
        if (overlay == null) {
            return;
        }
        // Both centres on screen; the overlay moves by their difference along one axis.
        float[] overlayCenter = new float[2];
        float[] backgroundCenter = new float[2];
        HandlePositions.fillCenter(overlay, overlayCenter);
        HandlePositions.fillCameraCenter(overlay.getTransform().getCamera(), backgroundCenter);

        OverlayPropertyChangeAction action = activity.getHistory().recordPropertyChange(overlay);
        overlay.getTransform().translateX(backgroundCenter[0] - overlayCenter[0]);
        overlay.notifyChanged();
        action.setNewOverlay(overlay);
        activity.getEditorView().invalidate();
        AnalyticsEvents.logRawEvent("a_position_center_horizontally");
    }
}
