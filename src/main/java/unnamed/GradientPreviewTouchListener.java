/*
 * Gives the gradient panel a press-and-hold preview for the editor's selected overlay. A press
 * switches the overlay to its stroke-gradient look. Lifting the finger or cancelling applies the
 * pending gradient, notifies the overlay and refreshes the panel's gradient toggle.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.next.atextxt.overlay.TextOverlay;

/**
 * Gradient panel "hold to preview": while pressed, the gradient is painted over the text's whole
 * box (TextOverlay.enableStrokeGradient), showing the full gradient; releasing restores the normal
 * fill.
 */
public class GradientPreviewTouchListener implements View.OnTouchListener {
    public final TextToolsController owner;
    public final View panelView;
    public final SwitchCompat toggle;

    public GradientPreviewTouchListener(TextToolsController owner, View panelView, SwitchCompat toggle) {
        this.owner = owner;
        this.panelView = panelView;
        this.toggle = toggle;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        TextOverlay overlay = TextToolsController.getActivity(owner).getEditorState().getSelectedTextOverlay();
        if (overlay == null) {
            // The event is consumed even when no overlay is selected, so the touch never passes to
            // other views.
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.setPressed(true);
                overlay.enableStrokeGradient();
                AnalyticsEvents.logGradientPreviewTap();
                break;
            case MotionEvent.ACTION_UP:
            // A cancelled gesture restores the fill just as a release does, so the preview ends
            // even when the touch is taken away.
            case MotionEvent.ACTION_CANCEL:
                v.setPressed(false);
                overlay.applyPendingGradient();
                overlay.notifyChanged();
                TextToolsController.accessUpdateGradientToggle(owner, overlay, panelView, toggle);
                break;
            default:
                break;
        }
        return true;
    }
}
