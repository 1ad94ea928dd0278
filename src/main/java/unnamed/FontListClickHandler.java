package unnamed;

import androidx.recyclerview.widget.RecyclerView;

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

        BackgroundHistoryItem item = EditorToolbar.getEditorActivity(owner).getEditor().getBackgroundItem();
        // Captured before setBackground replaces it, so the callback gets the previous background
        // id.
        String backgroundId = item.getId();

        // data[0] must be the new background id as a String. Empty data throws.
        EditorToolbar.getEditorActivity(owner).getEditor().setBackground((String) data[0], false, new BackgroundChangeCallback(this, backgroundId));

        ScrollUtils.scrollToPosition(recyclerView, position);
    }
}
