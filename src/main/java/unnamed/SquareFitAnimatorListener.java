/*
 * Animator listener that locks touch on a SquareFitEditorView while its transform animation runs.
 * Start locks touch and cancel unlocks it. End unlocks it, removes all listeners from the view's
 * transform animator and clears that animator.
 */
package unnamed;

import android.animation.Animator;

import com.next.atextxt.ui.editor.tools.SquareFitEditorView;

public class SquareFitAnimatorListener extends SquareFitAnimatorBase {
    public final SquareFitEditorView editorView;

    public SquareFitAnimatorListener(SquareFitEditorView editorView) {
        this.editorView = editorView;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
        SquareFitEditorView.setTouchLocked(editorView, false);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Android calls onAnimationEnd after onAnimationCancel as well, so a cancelled animation
        // is also cleaned up here.
        SquareFitEditorView.setTouchLocked(editorView, false);
        SquareFitEditorView.getTransformAnimator(editorView).removeAllListeners();
        SquareFitEditorView.getTransformAnimator(editorView).removeAllUpdateListeners();
        // Set to null only after its listeners are removed, since both removal calls read this
        // reference.
        SquareFitEditorView.setTransformAnimator(editorView, null);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        SquareFitEditorView.setTouchLocked(editorView, true);
    }
}
