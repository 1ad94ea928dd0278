/*
 * Item action handler that, for any action, logs an analytics event, notes the current
 * background's path, loads a new background from the path in data[0] and scrolls the list to the
 * chosen row.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.next.atextxt.ui.editor.BackgroundFileBackedBitmap;

public class FontListClickHandler implements ItemActionListener {
    public final EditorToolbar owner;
    public final RecyclerView recyclerView;

    public FontListClickHandler(EditorToolbar owner, RecyclerView recyclerView) {
        this.owner = owner;
        this.recyclerView = recyclerView;
    }

    @Override
    public void onItemAction(int position, ActionType actionType, Object... data) {

        AnalyticsEvents.logRecentPhotoBackgroundInEditor();

        BackgroundFileBackedBitmap item = EditorToolbar.getEditorActivity(owner).getEditorState().getBackgroundBitmap();
        // Read before the load starts, so the callback receives the path of the background that
        // was in use before the replacement.
        String backgroundId = item.getPath();

        // data must hold at least one element, and the first must be a String path, or the index
        // or cast throws.
        EditorToolbar.getEditorActivity(owner).getEditorState().loadBackgroundFromPath((String) data[0], false, new BackgroundReplacedCallback(EditorToolbar.getEditorActivity(owner), backgroundId));

        ScrollUtils.scrollToPosition(recyclerView, position);
    }
}
