package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

/**
 * Slider of a panel with an on/off toggle (3D, gradient, texture): changing the value switches
 * the effect on, so subclasses refresh the toggle.
 */
public abstract class PanelToggleSeekListener extends TextOverlaySeekListener {
    public final TextView label;
    public final View panelView;
    public final SwitchCompat toggle;

    protected PanelToggleSeekListener(TextToolsController controller, TextView label, View panelView, SwitchCompat toggle) {
        super(controller);
        this.label = label;
        this.panelView = panelView;
        this.toggle = toggle;
    }
}
