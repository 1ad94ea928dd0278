package unnamed;

import android.view.View;

/**
 * Shadow panel left arrow: while held, the shadow moves left (message 9, released with 0).
 */
public class ShadowLeftTouchListener extends HoldTouchListener {
    public ShadowLeftTouchListener(TextToolsController host, View view) {
        super(host, view, TouchRepeatHandler.MSG_SHADOW_LEFT);
    }
}
