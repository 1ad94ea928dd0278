package unnamed;

import android.animation.Animator;

import com.next.atextxt.ui.editor.tools.SquareFitEditorView;

/**
 * Finishes an animated crop-shape change the way the direct branch of setCropShape does: the crop
 * is fitted to the view, the fit rect recomputed, and the image reset for internal calls and
 * ORIGIN_SIZE. Touch is blocked while the animation runs.
 */
public class ResizeEndListener extends SquareFitAnimatorBase {
    public final SquareFitEditorView editorView;
    public final boolean internal;

    public ResizeEndListener(SquareFitEditorView editorView, boolean internal) {
        this.editorView = editorView;
        this.internal = internal;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        SquareFitEditorView.setTouchLocked(editorView, true);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        SquareFitEditorView.setTouchLocked(editorView, false);
        SquareFitEditorView.refit(editorView);
        SquareFitEditorView.getFitRect(editorView).set(0, 0, editorView.sourceImage.getWidth(), editorView.sourceImage.getHeight());
        GeometryUtils.fit(SquareFitEditorView.getFitRect(editorView), SquareFitEditorView.getCropRect(editorView), GeometryUtils.Alignment.CENTER);
        if (internal || SquareFitEditorView.getCropShape(editorView) == SquareFitFragment.CropMode.ORIGIN_SIZE) {
            editorView.fitImage(false);
        }
        editorView.invalidate();
    }
}
