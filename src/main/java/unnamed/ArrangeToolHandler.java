package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.next.atextxt.overlay.AbstractOverlay;
import com.next.atextxt.ui.editor.EditorActivity;
import com.next.atextxt.ui.editor.history.OverlayPropertyChangeAction;

/**
 * Hold-to-repeat for the position panel's move arrows. An arrow sends its direction on press
 * (1 left, 2 right, 3 up, 4 down) and 0 on release. Each step moves the selected overlay by the
 * controller's counter in screen pixels, which starts at one dp and grows by one pixel per step,
 * so a long press speeds up. A whole press is one undo step.
 */
public class ArrangeToolHandler extends Handler {
    public static final int MSG_STOP = 0;
    public static final int MSG_LEFT = 1;
    public static final int MSG_RIGHT = 2;
    public static final int MSG_UP = 3;
    public static final int MSG_DOWN = 4;

    public static final long REPEAT_DELAY_MS = 40L;
    /** The first repeat waits longer, so a short tap moves exactly one step. */
    public static final long FIRST_REPEAT_DELAY_MS = 300L;

    public final ArrangeToolController owner;
    public OverlayPropertyChangeAction pendingAction;

    public ArrangeToolHandler(ArrangeToolController owner) {
        super(Looper.getMainLooper());
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        EditorActivity activity = ArrangeToolController.getActivity(owner);
        if (msg.what == MSG_STOP) {
            for (int what = MSG_LEFT; what <= MSG_DOWN; what++) {
                removeMessages(what);
            }
            ArrangeToolController.setCounter(owner, ArrangeToolController.ONE_DP);
            if (pendingAction != null) {
                pendingAction.setNewOverlay(activity.getEditorState().getSelectedOverlay());
                pendingAction = null;
            }
            return;
        }

        AbstractOverlay overlay = activity.getEditorState().getSelectedOverlay();
        if (overlay == null) {
            return;
        }
        boolean first = pendingAction == null;
        if (first) {
            pendingAction = activity.getHistory().recordPropertyChange(overlay);
        }
        int step = ArrangeToolController.incrementCounter(owner);
        switch (msg.what) {
            case MSG_LEFT:
                overlay.getTransform().translateX(-step);
                break;
            case MSG_RIGHT:
                overlay.getTransform().translateX(step);
                break;
            case MSG_UP:
                overlay.getTransform().translateY(-step);
                break;
            case MSG_DOWN:
                overlay.getTransform().translateY(step);
                break;
            default:
                return;
        }
        overlay.notifyChanged();
        activity.getEditorView().invalidate();
        sendEmptyMessageDelayed(msg.what, first ? FIRST_REPEAT_DELAY_MS : REPEAT_DELAY_MS);
    }
}
