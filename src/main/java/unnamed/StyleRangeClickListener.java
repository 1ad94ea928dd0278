package unnamed;

import android.view.View;

import com.next.atextxt.overlay.TextOverlay;
import com.next.atextxt.ui.editor.AwesomeTextView;
import com.next.atextxt.ui.editor.history.OverlayPropertyChangeAction;

/**
 * Format panel: one character style on or off for the selected range.
 */
public abstract class StyleRangeClickListener implements View.OnClickListener {
    public final TextToolsController owner;
    public final AwesomeTextView rangeSelector;
    public final View button;

    protected StyleRangeClickListener(TextToolsController owner, AwesomeTextView rangeSelector, View button) {
        this.owner = owner;
        this.rangeSelector = rangeSelector;
        this.button = button;
    }

    /** Sets the style on or off from start to end. */
    protected abstract void setStyleRange(TextOverlay overlay, boolean enable, int start, int end);

    @Override
    public void onClick(View v) {
        TextOverlay overlay = TextToolsController.getActivity(owner).getEditorState().getSelectedTextOverlay();
        if (overlay == null) {
            return;
        }
        // Without an explicit selection the whole text is meant.
        FontUtils.onSelectionIdle(rangeSelector);
        // The button shows whether the whole selection already has the style, so a tap sets it on
        // a partly styled selection and clears it from a fully styled one.
        boolean enable = !button.isSelected();
        OverlayPropertyChangeAction action = TextToolsController.getActivity(owner).getHistory().recordPropertyChange(overlay);
        setStyleRange(overlay, enable, rangeSelector.getSelectionStart(), rangeSelector.getSelectionEnd());
        action.setNewOverlay(overlay);
        button.setSelected(enable);
        TextToolsController.accessLogTextSelection(owner, overlay, rangeSelector, EditorTool.FORMAT);
    }
}
