package unnamed;

import android.view.View;
import android.widget.SeekBar;

import com.next.atextxt.overlay.TextOverlay;
import com.next.atextxt.ui.editor.history.OverlayPropertyChangeAction;

/**
 * Spacing panel: one step less letter spacing.
 */
public class LetterspaceLeftClickListener implements View.OnClickListener {
    public final TextToolsController owner;
    public final SeekBar seekBar;

    public LetterspaceLeftClickListener(TextToolsController owner, SeekBar seekBar) {
        this.owner = owner;
        this.seekBar = seekBar;
    }

    @Override
    public void onClick(View v) {
        TextOverlay overlay = TextToolsController.getActivity(owner).getEditorState().getSelectedTextOverlay();
        if (overlay == null) {
            return;
        }
        // The bar's listener applies the new progress to the overlay; the click is one undo step.
        OverlayPropertyChangeAction action = TextToolsController.getActivity(owner).getHistory().recordPropertyChange(overlay);
        seekBar.incrementProgressBy(-1);
        action.setNewOverlay(overlay);
    }
}
