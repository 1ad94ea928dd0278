package unnamed;

import android.view.View;

/**
 * Moves a bottom panel back to its resting place after something above or below it changed.
 */
public class PanelAnimations {

    public static final long DURATION = 200L;

    public static void reposition(View panel) {
        reposition(panel, false);
    }

    public static void reposition(View panel, boolean animate) {
        if (panel == null) {
            return;
        }
        panel.animate().cancel();
        if (animate) {
            panel.animate().translationY(0f).setDuration(DURATION).start();
        } else {
            panel.setTranslationY(0f);
        }
    }
}
