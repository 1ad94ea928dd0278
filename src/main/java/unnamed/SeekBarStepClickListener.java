package unnamed;

import android.view.View;
import android.widget.SeekBar;

import com.next.atextxt.overlay.TextOverlay;
import com.next.atextxt.ui.editor.history.OverlayPropertyChangeAction;

/**
 * Panel button that moves a slider as one undo step. Subclasses move the bar.
 */
public abstract class SeekBarStepClickListener implements View.OnClickListener {
    public final TextToolsController owner;
    public final SeekBar seekBar;

    protected SeekBarStepClickListener(TextToolsController owner, SeekBar seekBar) {
        this.owner = owner;
        this.seekBar = seekBar;
    }

    /** Moves the bar; its listener applies the new progress to the overlay. */
    protected abstract void moveBar(SeekBar seekBar);

    @Override
    public void onClick(View v) {
        TextOverlay overlay = TextToolsController.getActivity(owner).getEditorState().getSelectedTextOverlay();
        if (overlay == null) {
            return;
        }
        // The bar's listener applies the new progress to the overlay; the click is one undo step.
        OverlayPropertyChangeAction action = TextToolsController.getActivity(owner).getHistory().recordPropertyChange(overlay);
        moveBar(seekBar);
        action.setNewOverlay(overlay);
    }
}
