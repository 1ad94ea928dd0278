/*
 * Drives a repeating size change from a held button and wraps the whole hold in one history entry.
 * On down it records the selected overlay's state, has the subclass set its first step count and
 * queues the repeat message on the fragment's handler. On up or cancel it stops the repeats and
 * stores the overlay's changed state in the recorded action. Subclasses only choose the message
 * and the count setter.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.next.atextxt.overlay.TextOverlay;
import com.next.atextxt.ui.editor.EditorActivity;
import com.next.atextxt.ui.editor.history.OverlayPropertyChangeAction;

/**
 * Press and hold on a size button of the full-screen format editor: the size changes at once
 * and keeps changing until the button is released. One hold is one undo step.
 */
public abstract class SizeHoldTouchListener implements View.OnTouchListener {

    public final FormatFullscreenFragment fragment;
    /**
     * Set only between press and release. It is null when no text overlay was selected at the
     * press, and then the release records nothing.
     */
    public OverlayPropertyChangeAction action;
    /** FormatHandler message that repeats the step. */
    private final int repeatMessage;

    protected SizeHoldTouchListener(FormatFullscreenFragment fragment, int repeatMessage) {
        this.fragment = fragment;
        this.repeatMessage = repeatMessage;
    }

    /** Sets this button's repeat count to its first step. */
    protected abstract void startCount();

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                v.setPressed(true);
                action = beginChange(fragment);
                startCount();
                // Clearing first keeps a second down from leaving two repeat chains queued.
                fragment.handler.removeMessages(repeatMessage);
                fragment.handler.sendEmptyMessage(repeatMessage);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                v.setPressed(false);
                fragment.handler.removeMessages(repeatMessage);
                action = endChange(fragment, action);
                return true;
            default:
                // Moves are consumed too, so the button keeps the gesture until it is released.
                return true;
        }
    }

    public static OverlayPropertyChangeAction beginChange(FormatFullscreenFragment fragment) {
        if (!(fragment.getActivity() instanceof EditorActivity)) {
            return null;
        }
        EditorActivity activity = (EditorActivity) fragment.getActivity();
        TextOverlay overlay = activity.getEditorState().getSelectedTextOverlay();
        return overlay == null ? null : activity.getHistory().recordPropertyChange(overlay);
    }

    public static OverlayPropertyChangeAction endChange(FormatFullscreenFragment fragment, OverlayPropertyChangeAction action) {
        if (action != null && fragment.getActivity() instanceof EditorActivity) {
            TextOverlay overlay = ((EditorActivity) fragment.getActivity()).getEditorState().getSelectedTextOverlay();
            if (overlay != null) {
                action.setNewOverlay(overlay);
            }
        }
        // Always null, so the caller's field is cleared and a later release cannot update the same
        // action twice.
        return null;
    }
}
