package unnamed;

import android.widget.SeekBar;
import android.widget.TextView;

import com.next.atextxt.overlay.TextOverlay;
import com.next.atextxt.ui.editor.history.OverlayPropertyChangeAction;

/**
 * Opacity panel: the overlay's opacity, 0..255, shown as a truncated percentage (128 shows 50%).
 */
public class BlendOpacitySeekListener implements SeekBar.OnSeekBarChangeListener {
    public final TextToolsController controller;
    public final TextView label;

    public OverlayPropertyChangeAction pendingAction;

    public BlendOpacitySeekListener(TextToolsController controller, TextView label) {
        this.controller = controller;
        this.label = label;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        TextOverlay overlay = TextToolsController.getActivity(controller).getEditorState().getSelectedTextOverlay();
        if (overlay != null && fromUser) {
            overlay.setColorAlpha(progress);
            label.setText(progress * 100 / 0xFF + "%");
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
