/*
 * Swallows touches: onTouch returns true for every event, marking each one handled so the view's
 * own touch handling does not run.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

public class ConsumeTouchListener implements View.OnTouchListener {

    public final MaskBrushFragment owner;

    public ConsumeTouchListener(MaskBrushFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
