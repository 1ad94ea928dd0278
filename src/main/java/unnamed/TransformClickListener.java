package unnamed;

import android.view.View;

import com.next.atextxt.overlay.AbstractOverlay;
import com.next.atextxt.ui.editor.EditorActivity;
import com.next.atextxt.ui.editor.history.OverlayPropertyChangeAction;

/**
 * Position panel button: changes the selected overlay's transform as one undo step, then logs
 * its analytics event. Subclasses make the change.
 */
public abstract class TransformClickListener implements View.OnClickListener {
    public final ArrangeToolController owner;
    /** Analytics event logged after each change. */
    private final String event;

    protected TransformClickListener(ArrangeToolController owner, String event) {
        this.owner = owner;
        this.event = event;
    }

    /** Changes the overlay's transform; the undo step is already open. */
    protected abstract void transform(AbstractOverlay overlay);

    @Override
    public void onClick(View v) {
        EditorActivity activity = ArrangeToolController.getActivity(owner);
        AbstractOverlay overlay = activity.getEditorState().getSelectedOverlay();
        if (overlay == null) {
            return;
        }
        OverlayPropertyChangeAction action = activity.getHistory().recordPropertyChange(overlay);
        transform(overlay);
        overlay.notifyChanged();
        action.setNewOverlay(overlay);
        activity.getEditorView().invalidate();
        AnalyticsEvents.logRawEvent(event);
    }

    /** Background centre minus overlay centre on screen, along axis 0 (x) or 1 (y). */
    protected static float centerOffset(AbstractOverlay overlay, int axis) {
        // Both centres on screen; the overlay moves by their difference along one axis.
        float[] overlayCenter = new float[2];
        float[] backgroundCenter = new float[2];
        HandlePositions.fillCenter(overlay, overlayCenter);
        HandlePositions.fillCameraCenter(overlay.getTransform().getCamera(), backgroundCenter);
        return backgroundCenter[axis] - overlayCenter[axis];
    }
}
