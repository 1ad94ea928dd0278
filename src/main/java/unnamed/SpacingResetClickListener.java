/*
 * Resets both spacing values of the selected text overlay and keeps its sliders and panel in step
 * with it.
 */
package unnamed;

import android.view.View;
import android.widget.SeekBar;

import com.next.atextxt.overlay.TextOverlay;
import com.next.atextxt.ui.editor.history.OverlayPropertyChangeAction;

/**
 * Spacing panel reset: letter and line spacing back to 0 (progress 30 and 50), as one undo step.
 */
public class SpacingResetClickListener implements View.OnClickListener {
    public final TextToolsController owner;
    public final SeekBar letterspaceSlider;
    public final SeekBar linespaceSlider;

    public SpacingResetClickListener(TextToolsController owner, SeekBar letterspaceSlider, SeekBar linespaceSlider) {
        this.owner = owner;
        this.letterspaceSlider = letterspaceSlider;
        this.linespaceSlider = linespaceSlider;
    }

    @Override
    public void onClick(View v) {
        TextOverlay overlay = TextToolsController.getActivity(owner).getEditorState().getSelectedTextOverlay();
        // With no text overlay selected, nothing changes and no history entry is made.
        if (overlay == null) {
            return;
        }
        // Recorded before the changes, so the action holds the spacing as it was. setNewOverlay
        // afterwards stores the reset state, which makes the reset one undoable step.
        OverlayPropertyChangeAction action = TextToolsController.getActivity(owner).getHistory().recordPropertyChange(overlay);
        overlay.setLetterSpacing(0);
        overlay.setLineSpacing(0);
        letterspaceSlider.setProgress(30);
        linespaceSlider.setProgress(50);
        action.setNewOverlay(overlay);
        owner.updateSpacingPanel(overlay);
    }
}
