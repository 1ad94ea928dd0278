package unnamed;

import android.widget.CompoundButton;

import com.next.atextxt.overlay.TextOverlay;
import com.next.atextxt.ui.editor.history.OverlayPropertyChangeAction;

/**
 * Texture switch: fills the text with the chosen photo or goes back to the plain colours. The
 * switch is also set from code when the panel is refreshed; only a real change is applied and
 * recorded as an undo step.
 */
public class TextureToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final TextToolsController owner;

    public TextureToggleListener(TextToolsController owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        TextOverlay overlay = TextToolsController.getActivity(owner).getEditorState().getSelectedTextOverlay();
        if (overlay == null || overlay.getStyle().hasTexture() == isChecked) {
            return;
        }
        OverlayPropertyChangeAction action = TextToolsController.getActivity(owner).getHistory().recordPropertyChange(overlay);
        if (isChecked) {
            // Builds the texture shader from the stored photo, which turns the texture on.
            overlay.refreshTexture();
        } else {
            overlay.disableTexture();
        }
        action.setNewOverlay(overlay);
        AnalyticsEvents.logRawEvent(isChecked ? "a_texture_on" : "a_texture_off");
    }
}
