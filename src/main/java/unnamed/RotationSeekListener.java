package unnamed;

import android.widget.SeekBar;
import android.widget.TextView;

import com.next.atextxt.overlay.TextOverlay;
import com.next.atextxt.ui.editor.history.OverlayPropertyChangeAction;

public class RotationSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final TextView angleText;
    public final TextToolsController host;
    public OverlayPropertyChangeAction pendingAction;

    public RotationSeekListener(TextToolsController host, TextView angleText) {
        this.host = host;
        this.angleText = angleText;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        TextOverlay overlay = TextToolsController.getActivity(host).getEditorState().getSelectedTextOverlay();
        if (overlay != null) {
            final int angle = overlay.adjustRotation(progress - 180);
            overlay.setRotation(angle);
            angleText.setText(angle + "°");
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Captures the overlay before dragging so the whole drag becomes one history entry.
        // onStopTrackingTouch relies on pendingAction having been set here.
        pendingAction = TextToolsController.getActivity(host).getHistory()
                .beginPropertyChange(TextToolsController.getActivity(host).getEditorState().getSelectedTextOverlay());
        TextToolsController.getPositionHelper(host).begin();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        pendingAction.commit(TextToolsController.getActivity(host).getEditorState().getSelectedTextOverlay());
        TextToolsController.getPositionHelper(host).end();
    }
}
