/*
 * On any touch, cancels the given animator and empties the text view, then lets the touch continue
 * to other handlers.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.next.atextxt.ui.editor.EditorActivity;

public class TextClearTouchListener implements View.OnTouchListener {

    public final TextView textView;
    public final ValueAnimator animator;
    public final EditorActivity activity;

    public TextClearTouchListener(EditorActivity activity, ValueAnimator animator, TextView textView) {
        this.activity = activity;
        this.animator = animator;
        this.textView = textView;
    }


    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // With no animator the touch changes nothing; the text is cleared only together with a
        // cancel.
        if (animator != null) {
            animator.cancel();
            textView.setText("");
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
