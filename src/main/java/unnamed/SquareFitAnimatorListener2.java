/*
 * On each animation frame, copies the animated RectF into the editor view's source crop rectangle
 * and redraws the view, so the crop follows the animator.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.RectF;

import com.next.atextxt.ui.editor.tools.SquareFitEditorView;

public class SquareFitAnimatorListener2 implements ValueAnimator.AnimatorUpdateListener {
    public final SquareFitEditorView editorView;

    public SquareFitAnimatorListener2(SquareFitEditorView editorView) {
        this.editorView = editorView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        RectF v = (RectF) animator.getAnimatedValue();
        // Coordinates are truncated toward zero, so 10.8 becomes 10.
        SquareFitEditorView.getSourceCropRect(editorView).set(
            (int) v.left,
            (int) v.top,
            (int) v.right,
            (int) v.bottom
        );
        editorView.invalidate();
    }
}
