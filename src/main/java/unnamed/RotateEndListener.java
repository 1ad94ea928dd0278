/*
 * Finishes the square-fit rotate-back animation. The view is flagged as animating from start until
 * cancel or end. On end, the animator is stripped of its listeners and cleared from the view, and
 * then the transform listener hears about the final state.
 */
package unnamed;

import android.animation.Animator;

import com.next.atextxt.ui.editor.tools.SquareFitEditorView;

/**
 * Blocks touch while the rotate-back animation runs and drops the animator when it ends, so the
 * next fit can start a new one.
 */
public class RotateEndListener extends SquareFitAnimatorBase {
    public final SquareFitEditorView editorView;

    public RotateEndListener(SquareFitEditorView editorView) {
        this.editorView = editorView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        SquareFitEditorView.setAnimating(editorView, true);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
        SquareFitEditorView.setAnimating(editorView, false);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        SquareFitEditorView.setAnimating(editorView, false);
        // The animator is read back from the view, so the view must still hold it when the
        // animation ends. A cancel leaves it stored, since only this path nulls it.
        SquareFitEditorView.getRotateAnimator(editorView).removeAllListeners();
        SquareFitEditorView.getRotateAnimator(editorView).removeAllUpdateListeners();
        SquareFitEditorView.setRotateAnimator(editorView, null);
        if (SquareFitEditorView.getTransformListener(editorView) != null) {
            SquareFitEditorView.getTransformListener(editorView).onTransformUpdated();
        }
    }
}
