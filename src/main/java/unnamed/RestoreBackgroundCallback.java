package unnamed;

import com.next.atextxt.ui.editor.BackgroundFileBackedBitmap;

/**
 * Ends the restore of a background whose bitmap had to be reloaded from its source: a failure
 * falls back to the preferred colour background.
 */
public class RestoreBackgroundCallback extends LoadCallback {

    public final EditorState editorState;
    public final BackgroundFileBackedBitmap backgroundBitmap;

    public RestoreBackgroundCallback(EditorState editorState, BackgroundFileBackedBitmap backgroundBitmap) {
        this.editorState = editorState;
        this.backgroundBitmap = backgroundBitmap;
    }

    @Override
    public void onLoaded() {
        AnalyticsEvents.logEditorBgRestoredSource(backgroundBitmap.getSourceInfo().getSourceType().name());
    }

    @Override
    public void onFailed() {
        editorState.restoreBackgroundFailed(backgroundBitmap);
    }
}
