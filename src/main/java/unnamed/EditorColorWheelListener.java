package unnamed;

import android.graphics.Bitmap;

import com.next.atextxt.ui.editor.EditorView;

/**
 * Samples the eyedropper colour from the editor's half-size snapshot.
 */
public class EditorColorWheelListener implements ColorWheel.ColorSampler {

    public final EditorView editorView;

    public EditorColorWheelListener(EditorView editorView) {
        this.editorView = editorView;
    }

    /**
     * x and y are view coordinates; the snapshot is half size, so they are halved and kept inside
     * the bitmap. Without a snapshot the result is 0 (transparent).
     */
    @Override
    public int sampleColor(int x, int y) {
        Bitmap snapshot = EditorView.getSnapshot(editorView);
        if (snapshot == null || snapshot.isRecycled()) {
            return 0;
        }
        int sx = Math.max(0, Math.min(snapshot.getWidth() - 1, x / 2));
        int sy = Math.max(0, Math.min(snapshot.getHeight() - 1, y / 2));
        return snapshot.getPixel(sx, sy);
    }
}
