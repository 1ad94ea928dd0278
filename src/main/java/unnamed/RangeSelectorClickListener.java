package unnamed;

import android.view.View;

import com.next.atextxt.ui.editor.AwesomeTextView;

/**
 * A tap on a panel's range selector: the user has found the range selection, so the one-time
 * hint for this tool is not needed any more, and the tap is logged per tool.
 */
public class RangeSelectorClickListener implements View.OnClickListener {
    public final TextToolsController owner;
    public final EditorTool tool;
    public final AwesomeTextView rangeSelector;

    public RangeSelectorClickListener(TextToolsController owner, EditorTool tool, AwesomeTextView rangeSelector) {
        this.owner = owner;
        this.tool = tool;
        this.rangeSelector = rangeSelector;
    }

    @Override
    public void onClick(View v) {
        SelectionTooltipHelper.markSeen("rangeTooltip_" + tool.toString());
        AnalyticsEvents.logRawEvent("a_rangeSelectorTap_" + tool.name());
    }
}
