package unnamed;

import android.widget.CompoundButton;

import com.next.atextxt.overlay.TextOverlay;
import com.next.atextxt.ui.editor.history.OverlayPropertyChangeAction;

/**
 * Opacity panel "blend with background": blend mode 2 when ticked, 0 otherwise (see
 * TextToolsController.updateStylingPanel). Only a real change is applied, as one undo step.
 */
public class BlendCheckListener implements CompoundButton.OnCheckedChangeListener {
    public static final int BLEND_MODE_BLEND = 2;
    public static final int BLEND_MODE_NORMAL = 0;

    public final TextToolsController owner;

    public BlendCheckListener(TextToolsController owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        TextOverlay overlay = TextToolsController.getActivity(owner).getEditorState().getSelectedTextOverlay();
        if (overlay == null) {
            return;
        }
        int mode = isChecked ? BLEND_MODE_BLEND : BLEND_MODE_NORMAL;
        // The panel shows ticked only for mode 2, so a refresh from code (e.g. after undo) that
        // already matches the overlay is not a change; the default mode -1 stays as it is.
        if ((overlay.getStyle().getBlendMode() == BLEND_MODE_BLEND) == isChecked) {
            return;
        }
        OverlayPropertyChangeAction action = TextToolsController.getActivity(owner).getHistory().recordPropertyChange(overlay);
        overlay.setBlendMode(mode);
        action.setNewOverlay(overlay);
        AnalyticsEvents.logRawEvent(isChecked ? "a_blend_on" : "a_blend_off");
    }
}
