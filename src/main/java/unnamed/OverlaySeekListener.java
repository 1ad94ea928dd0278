/*
 * Edits the selected text overlay's shadow alpha from a seek bar as one history step. Touch start
 * records a property-change action and hides the position guides. User drags apply the alpha and
 * refresh the shadow panel. Touch stop gives the action the edited overlay and shows the guides
 * again.
 */
package unnamed;

import android.view.View;
import android.widget.SeekBar;

import com.next.atextxt.overlay.TextOverlay;
import com.next.atextxt.ui.editor.history.OverlayPropertyChangeAction;

public class OverlaySeekListener implements SeekBar.OnSeekBarChangeListener {

    public final TextToolsController controller;
    public OverlayPropertyChangeAction propertyAction;
    public final View anchor;

    public OverlaySeekListener(TextToolsController controller, View anchor) {
        this.controller = controller;
        this.anchor = anchor;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
        TextOverlay selected = TextToolsController.getActivity(this.controller).getEditorState().getSelectedTextOverlay();
        // Progress set from code (fromUser false), or with no overlay selected, leaves the overlay
        // untouched.
        if (selected != null && fromUser) {
            selected.setShadowAlpha(i);
            controller.updateShadowPanel(selected, anchor);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // This runs before the drag's first alpha change, so the action is created from the
        // overlay as it is when the touch begins.
        propertyAction = TextToolsController.getActivity(controller).getHistory().recordPropertyChange(TextToolsController.getActivity(controller).getEditorState().getSelectedTextOverlay());
        TextToolsController.getPositionHelper(controller).hideGuides();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Relies on onStartTrackingTouch having set propertyAction; a stop without a start would
        // find it null.
        propertyAction.setNewOverlay(TextToolsController.getActivity(controller).getEditorState().getSelectedTextOverlay());
        TextToolsController.getPositionHelper(controller).showGuides();
    }
}
