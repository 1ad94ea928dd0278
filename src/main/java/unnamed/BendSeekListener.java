package unnamed;

import android.widget.SeekBar;
import android.widget.TextView;

import com.next.atextxt.overlay.TextOverlay;
import com.next.atextxt.ui.editor.history.OverlayPropertyChangeAction;

/**
 * Bend panel slider. The stored bend is the raw progress and 50 means straight; the label shows
 * it centred on 0 with a sign ("+25", "0", "-30"). The +/- buttons move the bar from code, so
 * programmatic changes are applied too (only when they differ from the stored value).
 */
public class BendSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final TextToolsController controller;
    public final TextView label;

    public OverlayPropertyChangeAction pendingAction;

    public BendSeekListener(TextToolsController controller, TextView label) {
        this.controller = controller;
        this.label = label;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        TextOverlay overlay = TextToolsController.getActivity(controller).getEditorState().getSelectedTextOverlay();
        if (overlay != null) {
            if (overlay.getStyle().getBendProgress() != progress) {
                overlay.setBendProgress(progress);
            }
            int bend = progress - 50;
            label.setText(bend > 0 ? "+" + bend : String.valueOf(bend));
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
