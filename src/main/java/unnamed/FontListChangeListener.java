/*
 * Handles a tap on a font row. It looks up the activity's selected text overlay and the tapped
 * font, and opens a history entry on the overlay before changing it. It then sets the font on the
 * text view's current selection range and completes the entry with the changed overlay. Finally it
 * scrolls the list, redraws the overlay in the text view and logs the selection for the format
 * tool.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.next.atextxt.overlay.TextOverlay;
import com.next.atextxt.ui.editor.AwesomeTextView;
import com.next.atextxt.ui.editor.EditorActivity;
import com.next.atextxt.ui.editor.font.FontInfo;
import com.next.atextxt.ui.editor.history.OverlayPropertyChangeAction;

/**
 * Applies the font picked in the format panel's font list to the selected range of the selected
 * text (the whole text when nothing is selected), as one undo step, and scrolls the list to the
 * picked row.
 */
public class FontListChangeListener implements FontAdapter.ItemClickListener {

    public final TextToolsController controller;
    public final AwesomeTextView rangeSelector;
    public final FontListAdapter adapter;
    public final RecyclerView recyclerView;

    public FontListChangeListener(TextToolsController controller, AwesomeTextView rangeSelector,
                                  FontListAdapter adapter, RecyclerView recyclerView) {
        this.controller = controller;
        this.rangeSelector = rangeSelector;
        this.adapter = adapter;
        this.recyclerView = recyclerView;
    }

    @Override
    public void onItemClick(int position, RecyclerView.ViewHolder viewHolder, Object... args) {
        EditorActivity activity = TextToolsController.getActivity(controller);
        TextOverlay overlay = activity.getEditorState().getSelectedTextOverlay();
        FontInfo font = adapter.getItem(position);
        // With no selected overlay, or a position outside the adapter's list (getItem then returns
        // null), the tap does nothing and records no history.
        if (overlay == null || font == null) {
            return;
        }
        FontUtils.onSelectionIdle(rangeSelector);
        // The entry is opened before setFontRange so it captures the overlay as it was;
        // setNewOverlay after the change completes it, so it holds both the before and after
        // states.
        OverlayPropertyChangeAction action = activity.getHistory().recordPropertyChange(overlay);
        overlay.setFontRange(font, rangeSelector.getSelectionStart(), rangeSelector.getSelectionEnd());
        action.setNewOverlay(overlay);
        ScrollUtils.scrollToPosition(recyclerView, position);
        rangeSelector.displayOverlay(overlay);
        TextToolsController.accessLogTextSelection(controller, overlay, rangeSelector, EditorTool.FORMAT);
    }
}
