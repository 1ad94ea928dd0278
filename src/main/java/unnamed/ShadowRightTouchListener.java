package unnamed;

import android.view.View;

/**
 * Shadow panel right arrow: while held, the shadow moves right (message 10, released with 0).
 */
public class ShadowRightTouchListener extends HoldTouchListener {
    public ShadowRightTouchListener(TextToolsController host, View view) {
        super(host, view, TouchRepeatHandler.MSG_SHADOW_RIGHT);
    }
}
