package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.next.atextxt.overlay.TextOverlay;
import com.next.atextxt.ui.editor.EditorActivity;
import com.next.atextxt.ui.editor.history.OverlayPropertyChangeAction;

/**
 * Press and hold on the size-up button of the full-screen format editor: the size grows at once
 * and keeps growing until the button is released. One hold is one undo step.
 */
public class SizeUpTouchListener implements View.OnTouchListener {

    public final FormatFullscreenFragment fragment;
    public OverlayPropertyChangeAction action;

    public SizeUpTouchListener(FormatFullscreenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                v.setPressed(true);
                action = beginChange(fragment);
                FormatFullscreenFragment.setSizeUpCount(fragment, 1);
                fragment.handler.removeMessages(FormatHandler.MSG_SIZE_UP);
                fragment.handler.sendEmptyMessage(FormatHandler.MSG_SIZE_UP);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                v.setPressed(false);
                fragment.handler.removeMessages(FormatHandler.MSG_SIZE_UP);
                action = endChange(fragment, action);
                return true;
            default:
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
        return null;
    }
}
