package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewGroup;

/**
 * Ends the collapse animation of the full-screen text field by giving it back its natural
 * (wrap_content) height.
 */
public class FullscreenCollapseListener extends AnimatorListenerAdapter {

    public final AddTextPanel panel;
    public final ViewGroup.LayoutParams layoutParams;

    public FullscreenCollapseListener(AddTextPanel panel, ViewGroup.LayoutParams layoutParams) {
        this.panel = panel;
        this.layoutParams = layoutParams;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        panel.editText.setLayoutParams(layoutParams);
    }
}
