package unnamed;

import android.widget.SeekBar;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.next.atextxt.overlay.TextOverlay;
import com.next.atextxt.ui.editor.history.OverlayPropertyChangeAction;

/**
 * Texture panel: rotates the texture photo inside the text, 0 to 359 degrees.
 */
public class TextureRotateSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final TextToolsController controller;
    public final TextView label;
    public final View panelView;
    public final SwitchCompat toggle;

    public OverlayPropertyChangeAction pendingAction;

    public TextureRotateSeekListener(TextToolsController controller, TextView label, View panelView, SwitchCompat toggle) {
        this.controller = controller;
        this.label = label;
        this.panelView = panelView;
        this.toggle = toggle;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        TextOverlay overlay = TextToolsController.getActivity(controller).getEditorState().getSelectedTextOverlay();
        if (overlay != null && fromUser) {
            overlay.setTextureRotation(progress);
            label.setText(progress + "\u00B0");
            TextToolsController.accessUpdateTextureToggle(controller, overlay, panelView, toggle);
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
