package unnamed;

import android.view.View;
import android.widget.TextView;

import com.next.atextxt.overlay.TextOverlay;
import com.next.atextxt.overlay.TextOverlayStyle;
import com.next.atextxt.ui.editor.AwesomeTextView;

/**
 * Format panel: when the selection in the range selector changes, the size label and the italic,
 * bold, underline and strikethrough buttons show the state of the new selection. A button is on
 * only when the whole selection has that style.
 */
public class FormatStyleStateListener implements AwesomeTextView.TextSelectionListener {
    public final TextToolsController owner;
    public final TextView textSizeLabel;
    public final AwesomeTextView rangeSelector;
    public final View btnItalic;
    public final View btnBold;
    public final View btnUnderline;
    public final View btnStrikethrough;

    public FormatStyleStateListener(TextToolsController owner, TextView textSizeLabel, AwesomeTextView rangeSelector,
            View btnItalic, View btnBold, View btnUnderline, View btnStrikethrough) {
        this.owner = owner;
        this.textSizeLabel = textSizeLabel;
        this.rangeSelector = rangeSelector;
        this.btnItalic = btnItalic;
        this.btnBold = btnBold;
        this.btnUnderline = btnUnderline;
        this.btnStrikethrough = btnStrikethrough;
    }

    @Override
    public void onSelectionRangeChanged(int selStart, int selEnd) {
        TextOverlay overlay = TextToolsController.getActivity(owner).getEditorState().getSelectedTextOverlay();
        if (overlay == null) {
            return;
        }
        int start = Math.min(selStart, selEnd);
        int end = Math.max(selStart, selEnd);
        TextOverlayStyle style = overlay.getStyle();
        // As in updateFormatPanel, the size shown is the size at the selection end.
        textSizeLabel.setText(String.valueOf(style.getTextSize().getSizeBefore(end)));
        btnItalic.setSelected(style.getItalic().isRangeAllSet(start, end));
        btnBold.setSelected(style.getBold().isRangeAllSet(start, end));
        btnUnderline.setSelected(style.getUnderline().isRangeAllSet(start, end));
        btnStrikethrough.setSelected(style.getStrikethrough().isRangeAllSet(start, end));
    }
}
