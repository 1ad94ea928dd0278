package unnamed;

import android.animation.ValueAnimator;

import com.next.atextxt.ui.editor.tools.SquareFitEditorView;

/**
 * Turns the square-fit image to the animated angle (the rect itself is moved by the transform
 * animation that runs alongside) and reports the new rotation.
 */
public class RotateUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final SquareFitEditorView editorView;

    public RotateUpdateListener(SquareFitEditorView editorView) {
        this.editorView = editorView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        SquareFitEditorView.setRotationAngle(editorView, (Float) animator.getAnimatedValue());
        if (SquareFitEditorView.getTransformListener(editorView) != null) {
            SquareFitEditorView.getTransformListener(editorView).onTransformUpdated();
        }
        editorView.invalidate();
    }
}
