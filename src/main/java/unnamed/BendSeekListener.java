package unnamed;

import android.widget.SeekBar;
import android.widget.TextView;

import com.next.atextxt.overlay.TextOverlay;

/**
 * Bend panel slider. The stored bend is the raw progress and 50 means straight; the label shows
 * it centred on 0 with a sign ("+25", "0", "-30"). The +/- buttons move the bar from code, so
 * programmatic changes are applied too (only when they differ from the stored value).
 */
public class BendSeekListener extends TextOverlaySeekListener {
    public final TextView label;

    public BendSeekListener(TextToolsController controller, TextView label) {
        super(controller);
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
}
