/*
 * On each animation frame, copies the animated RectF into the square-fit view's image rect, tells
 * its transform listener that the transform has settled, and redraws the view.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.RectF;

import com.next.atextxt.ui.editor.tools.SquareFitEditorView;

/**
 * Moves the square-fit image rect along the fit animation and reports the new scale.
 */
public class TransformUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final SquareFitEditorView editorView;

    public TransformUpdateListener(SquareFitEditorView editorView) {
        this.editorView = editorView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // set copies the four values, so the view keeps its own rect object rather than the
        // animator's.
        SquareFitEditorView.getImageRect(editorView).set((RectF) animator.getAnimatedValue());
        if (SquareFitEditorView.getTransformListener(editorView) != null) {
            SquareFitEditorView.getTransformListener(editorView).onTransformSettled();
        }
        editorView.invalidate();
    }
}
