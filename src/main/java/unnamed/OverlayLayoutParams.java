/*
 * Holds two shared FrameLayout.LayoutParams, created once when the class loads: one wrap-content
 * and one match-parent, each in both dimensions.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.FrameLayout;

/** base for overlay layout parameters. */
public class OverlayLayoutParams {
    public boolean isAvailable() {
        throw null;
    }

    /**
     * These are shared static instances, so changing one affects every view that uses it.
     */
    public static final FrameLayout.LayoutParams WRAP_CONTENT_PARAMS;
    public static final FrameLayout.LayoutParams MATCH_PARENT_PARAMS;

    static {
        WRAP_CONTENT_PARAMS = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        MATCH_PARENT_PARAMS = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
