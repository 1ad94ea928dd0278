package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * Keeps touches on the empty parts of the brush settings panel from reaching the mask editor
 * underneath; the panel's own controls get their touches first.
 */
public class SettingsPanelTouchListener implements View.OnTouchListener {
    public final MaskBrushFragment owner;

    public SettingsPanelTouchListener(MaskBrushFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
