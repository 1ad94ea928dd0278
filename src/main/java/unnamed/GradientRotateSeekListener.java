package unnamed;

import android.widget.SeekBar;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.next.atextxt.overlay.TextOverlay;

/**
 * Gradient panel angle slider. The bar shows the stored angle shifted by 90 (see
 * TextToolsController.updateGradientPanel), so the stored angle is the progress minus 90, wrapped
 * into 0..359: progress 90 stores 0, progress 0 stores 270.
 */
public class GradientRotateSeekListener extends PanelToggleSeekListener {
    public GradientRotateSeekListener(TextToolsController controller, TextView label, View panelView, SwitchCompat toggle) {
        super(controller, label, panelView, toggle);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        TextOverlay overlay = TextToolsController.getActivity(controller).getEditorState().getSelectedTextOverlay();
        if (overlay != null && fromUser) {
            int angle = (progress + 270) % 360;
            overlay.setGradientValue(angle);
            label.setText(progress + "\u00B0");
            TextToolsController.accessUpdateGradientToggle(controller, overlay, panelView, toggle);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        super.onStartTrackingTouch(seekBar);
        AnalyticsEvents.logGradientAngleSeekbarTap();
    }
}
