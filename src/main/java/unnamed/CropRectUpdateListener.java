package unnamed;

import android.animation.ValueAnimator;
import android.graphics.RectF;

import com.next.atextxt.ui.editor.tools.SquareFitEditorView;

/**
 * Steps the crop rect towards the new shape; each frame is fitted into the view again, so the
 * crop grows or shrinks around the view centre.
 */
public class CropRectUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final SquareFitEditorView editorView;

    public CropRectUpdateListener(SquareFitEditorView editorView) {
        this.editorView = editorView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        SquareFitEditorView.getCropRect(editorView).set((RectF) animator.getAnimatedValue());
        SquareFitEditorView.refit(editorView);
        editorView.invalidate();
    }
}
