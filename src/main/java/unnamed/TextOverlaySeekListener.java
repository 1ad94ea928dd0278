package unnamed;

import android.widget.SeekBar;

import com.next.atextxt.ui.editor.history.OverlayPropertyChangeAction;

/**
 * Text tool panel slider: a whole drag is one history step, and the handles are hidden while
 * dragging. Subclasses apply the progress.
 */
public abstract class TextOverlaySeekListener implements SeekBar.OnSeekBarChangeListener {
    public final TextToolsController controller;

    public OverlayPropertyChangeAction pendingAction;

    protected TextOverlaySeekListener(TextToolsController controller) {
        this.controller = controller;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // The whole drag becomes one history step: opened here, closed in onStopTrackingTouch.
        pendingAction = TextToolsController.getActivity(controller).getHistory().recordPropertyChange(
                TextToolsController.getActivity(controller).getEditorState().getSelectedTextOverlay());
        TextToolsController.getPositionHelper(controller).hideGuides();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (pendingAction != null) {
            pendingAction.setNewOverlay(TextToolsController.getActivity(controller).getEditorState().getSelectedTextOverlay());
            pendingAction = null;
        }
        TextToolsController.getPositionHelper(controller).showGuides();
    }
}
