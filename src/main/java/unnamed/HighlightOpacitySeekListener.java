package unnamed;

import android.graphics.Color;
import android.widget.SeekBar;
import android.widget.TextView;

import com.next.atextxt.overlay.RangeColorHelper;
import com.next.atextxt.overlay.TextOverlay;
import com.next.atextxt.ui.editor.AwesomeTextView;
import com.next.atextxt.ui.editor.history.OverlayPropertyChangeAction;

import java.util.List;

/**
 * Highlight panel opacity bar: sets the alpha of the highlight colour in the selected range.
 * Characters without a highlight stay without one.
 */
public class HighlightOpacitySeekListener implements SeekBar.OnSeekBarChangeListener {
    public final TextToolsController controller;
    public final AwesomeTextView rangeSelector;
    public final TextView label;
    public OverlayPropertyChangeAction pendingAction;

    public HighlightOpacitySeekListener(TextToolsController controller, AwesomeTextView rangeSelector, TextView label) {
        this.controller = controller;
        this.rangeSelector = rangeSelector;
        this.label = label;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        TextOverlay overlay = TextToolsController.getActivity(controller).getEditorState().getSelectedTextOverlay();
        if (overlay == null || !fromUser) {
            return;
        }
        FontUtils.onSelectionIdle(rangeSelector);
        int start = Math.min(rangeSelector.getSelectionStart(), rangeSelector.getSelectionEnd());
        int end = Math.max(rangeSelector.getSelectionStart(), rangeSelector.getSelectionEnd());

        // Each run of equal colour in the selection keeps its RGB and takes the new alpha.
        List<Integer> colors = overlay.getStyle().getHighlightColor().colors;
        end = Math.min(end, colors.size());
        int runStart = start;
        while (runStart < end) {
            Integer color = colors.get(runStart);
            int runEnd = runStart + 1;
            while (runEnd < end && colors.get(runEnd).equals(color)) {
                runEnd++;
            }
            if (color != null && !color.equals(RangeColorHelper.NO_COLOR)) {
                overlay.setBackgroundColorRange(ColorUtils.withAlpha(progress, color), runStart, runEnd);
            }
            runStart = runEnd;
        }
        // Alpha 0..255 shown as a truncated percentage: 128 shows 50%.
        label.setText(progress * 100 / 255 + "%");
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // One drag is one undo step.
        pendingAction = TextToolsController.getActivity(controller).getHistory().recordPropertyChange(
                TextToolsController.getActivity(controller).getEditorState().getSelectedTextOverlay());
        TextToolsController.getPositionHelper(controller).hideGuides();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        TextOverlay overlay = TextToolsController.getActivity(controller).getEditorState().getSelectedTextOverlay();
        if (pendingAction != null) {
            pendingAction.setNewOverlay(overlay);
            pendingAction = null;
        }
        TextToolsController.getPositionHelper(controller).showGuides();
        TextToolsController.accessLogTextSelection(controller, overlay, rangeSelector, EditorTool.HIGHLIGHT);
    }
}
