package unnamed;

import android.widget.SeekBar;
import android.view.View;

import com.next.atextxt.overlay.TextOverlay;
import com.next.atextxt.ui.editor.history.OverlayPropertyChangeAction;

/**
 * Shadow panel: blur radius in percent of the text size. Changing it turns the shadow on.
 */
public class ShadowBlurSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final TextToolsController controller;
    public final View panelView;

    public OverlayPropertyChangeAction pendingAction;

    public ShadowBlurSeekListener(TextToolsController controller, View panelView) {
        this.controller = controller;
        this.panelView = panelView;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        TextOverlay overlay = TextToolsController.getActivity(controller).getEditorState().getSelectedTextOverlay();
        if (overlay != null && fromUser) {
            overlay.setShadowBlur(progress);
            controller.updateShadowPanel(overlay, panelView);
        }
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
