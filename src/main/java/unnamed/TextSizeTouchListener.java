package unnamed;

import android.animation.ObjectAnimator;
import android.view.MotionEvent;
import android.view.View;

import com.next.atextxt.overlay.TextOverlay;
import com.next.atextxt.ui.editor.AwesomeTextView;
import com.next.atextxt.ui.editor.history.OverlayPropertyChangeAction;

/**
 * Format panel "A+" and "A-": while held, the selected range changes size step by step (TouchRepeatHandler).
 */
public abstract class TextSizeTouchListener implements View.OnTouchListener {
    public final TextToolsController owner;
    public final AwesomeTextView rangeSelector;
    /** The onboarding pulse on this button, null outside onboarding. */
    public final ObjectAnimator pulse;
    public final View guide;
    public final View otherGuide;
    public OverlayPropertyChangeAction pendingAction;
    /** Analytics event of the first tap during onboarding. */
    private final String guideTapEvent;
    /** TouchRepeatHandler message that repeats the step. */
    private final int repeatMessage;

    protected TextSizeTouchListener(TextToolsController owner, AwesomeTextView rangeSelector, ObjectAnimator pulse,
            View guide, View otherGuide, String guideTapEvent, int repeatMessage) {
        this.owner = owner;
        this.rangeSelector = rangeSelector;
        this.pulse = pulse;
        this.guide = guide;
        this.otherGuide = otherGuide;
        this.guideTapEvent = guideTapEvent;
        this.repeatMessage = repeatMessage;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                TextOverlay overlay = TextToolsController.getActivity(owner).getEditorState().getSelectedTextOverlay();
                if (overlay == null) {
                    break;
                }
                // Once the user has found the size buttons, the onboarding guides go away.
                if (pulse != null) {
                    pulse.cancel();
                    guide.setVisibility(View.GONE);
                    otherGuide.setVisibility(View.GONE);
                    AnalyticsEvents.logRawEvent(guideTapEvent);
                }
                FontUtils.onSelectionIdle(rangeSelector);
                // The whole press, however long it repeats, is one undo step.
                pendingAction = TextToolsController.getActivity(owner).getHistory().recordPropertyChange(overlay);
                owner.touchHandler.sendEmptyMessage(repeatMessage);
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                owner.touchHandler.sendEmptyMessage(TouchRepeatHandler.MSG_STOP);
                TextOverlay overlay = TextToolsController.getActivity(owner).getEditorState().getSelectedTextOverlay();
                if (pendingAction != null) {
                    pendingAction.setNewOverlay(overlay);
                    pendingAction = null;
                    TextToolsController.accessLogTextSelection(owner, overlay, rangeSelector, EditorTool.FORMAT);
                }
                break;
            }
            default:
                break;
        }
        return true;
    }
}
