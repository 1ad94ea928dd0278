package unnamed;

import android.widget.SeekBar;
import android.widget.TextView;

import com.next.atextxt.overlay.TextOverlay;
import com.next.atextxt.ui.editor.AwesomeTextView;

import java.util.List;
import java.util.Objects;

/**
 * Opacity bar for a range colour: sets the alpha of each colour run in the selected range (the
 * whole text when nothing is selected). Subclasses name the colour list and set one run.
 */
public abstract class RangeOpacitySeekListener extends TextOverlaySeekListener {
    public final AwesomeTextView rangeSelector;
    public final TextView label;
    /** Tool named in the selection log when a drag ends. */
    private final EditorTool tool;

    protected RangeOpacitySeekListener(TextToolsController controller, AwesomeTextView rangeSelector, TextView label,
            EditorTool tool) {
        super(controller);
        this.rangeSelector = rangeSelector;
        this.label = label;
        this.tool = tool;
    }

    /** The per-character colours whose alpha the bar sets. */
    protected abstract List<Integer> rangeColors(TextOverlay overlay);

    /** Gives one run of equal colour the new alpha; the colour may be null or NO_COLOR. */
    protected abstract void setRunAlpha(TextOverlay overlay, Integer color, int alpha, int start, int end);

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
        List<Integer> colors = rangeColors(overlay);
        end = Math.min(end, colors.size());
        int runStart = start;
        while (runStart < end) {
            Integer color = colors.get(runStart);
            int runEnd = runStart + 1;
            while (runEnd < end && Objects.equals(colors.get(runEnd), color)) {
                runEnd++;
            }
            setRunAlpha(overlay, color, progress, runStart, runEnd);
            runStart = runEnd;
        }
        // Alpha 0..255 shown as a truncated percentage: 128 shows 50%.
        label.setText(progress * 100 / 255 + "%");
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        TextOverlay overlay = TextToolsController.getActivity(controller).getEditorState().getSelectedTextOverlay();
        if (pendingAction != null) {
            pendingAction.setNewOverlay(overlay);
            pendingAction = null;
        }
        TextToolsController.getPositionHelper(controller).showGuides();
        TextToolsController.accessLogTextSelection(controller, overlay, rangeSelector, tool);
    }
}
