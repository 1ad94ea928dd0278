package unnamed;

import android.widget.SeekBar;
import android.widget.TextView;

import com.next.atextxt.overlay.TextOverlay;

/**
 * Spacing panel, letter spacing. The progress is the spacing shifted by 30 (progress 0 is -30,
 * 30 is 0). The +/- buttons move the bar from code, so programmatic changes are applied too.
 */
public class LetterspaceSeekListener extends TextOverlaySeekListener {
    public final TextView label;

    public LetterspaceSeekListener(TextToolsController controller, TextView label) {
        super(controller);
        this.label = label;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        TextOverlay overlay = TextToolsController.getActivity(controller).getEditorState().getSelectedTextOverlay();
        if (overlay != null) {
            if (overlay.getStyle().getLetterSpace() != progress - 30) {
                overlay.setLetterSpacing(progress - 30);
            }
            label.setText(String.valueOf(overlay.getStyle().getLetterSpace()));
        }
    }
}
