package unnamed;

import android.animation.ValueAnimator;

import com.next.atextxt.overlay.TextOverlay;
import com.next.atextxt.ui.editor.EditorActivity;

/**
 * Onboarding demo of the wrap handle: on every frame the text's wrap width moves by one step
 * (heightDiff). It narrows until the text is twice its starting width or a step leaves its
 * height as it was, then widens back to where it started, and so on.
 */
public class WrapAnimationListener implements ValueAnimator.AnimatorUpdateListener {

    public final EditorActivity activity;
    public final TextOverlay textOverlay;
    /**
     * [0]: how far the width has moved from the start, in px (negative = narrower).
     */
    public final float[] widthChange;
    /**
     * [0]: -1 while narrowing, 1 while widening.
     */
    public final int[] diffSigns;
    public final float fullWidth;
    public final ValueAnimator animator;
    public final float heightDiff;

    public WrapAnimationListener(EditorActivity activity, TextOverlay textOverlay, float[] widthChange, int[] diffSigns,
                                 float fullWidth, ValueAnimator animator, float heightDiff) {
        this.activity = activity;
        this.textOverlay = textOverlay;
        this.widthChange = widthChange;
        this.diffSigns = diffSigns;
        this.fullWidth = fullWidth;
        this.animator = animator;
        this.heightDiff = heightDiff;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (activity.isFinishing() || !activity.getEditorState().getOverlays().contains(textOverlay)) {
            animator.cancel();
            return;
        }
        float step = diffSigns[0] * heightDiff;
        float heightBefore = textOverlay.getHeight();
        textOverlay.adjustWidth(step);
        widthChange[0] += step;

        if (diffSigns[0] < 0) {
            // Narrowing stops at twice the starting width, or when a step leaves the height as it
            // was.
            if (textOverlay.getWidth() >= fullWidth * 2 || textOverlay.getHeight() == heightBefore) {
                diffSigns[0] = 1;
            }
        } else if (widthChange[0] >= 0) {
            diffSigns[0] = -1;
        }

        if (activity.getEditorView() != null) {
            activity.getEditorView().invalidate();
        }
    }
}
