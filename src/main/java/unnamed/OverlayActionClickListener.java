/*
 * On click, resets the selected overlay's edit state to its initial size and records the reset as
 * one property change in the editor history.
 */
package unnamed;

import android.view.View;

import com.next.atextxt.overlay.AbstractOverlay;
import com.next.atextxt.ui.editor.history.OverlayPropertyChangeAction;

public class OverlayActionClickListener implements View.OnClickListener {
    public final TextToolsController owner;

    public OverlayActionClickListener(TextToolsController owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        AbstractOverlay overlay = TextToolsController.getActivity(owner).getEditorState().getSelectedOverlay();
        // Does nothing when no overlay is selected or the overlay has no edit state.
        if (overlay != null && overlay.getEditState() != null) {
            OverlayPropertyChangeAction action =
                    TextToolsController.getActivity(owner).getHistory().recordPropertyChange(overlay);
            // The toggle happens between recordPropertyChange and setNewOverlay, so it is recorded
            // as one undoable change.
            overlay.getEditState().resetToInitialSize();
            action.setNewOverlay(overlay);
        }
    }
}
