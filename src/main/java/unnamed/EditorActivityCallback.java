package unnamed;

import android.graphics.Bitmap;

import com.next.atextxt.ui.editor.EditorActivity;

/**
 * Shows every mask change live: the edited mask becomes the text overlay's mask and the editor
 * canvas is redrawn.
 */
public class EditorActivityCallback implements com.next.atextxt.ui.editor.brush.MaskEditor.BitmapListener {
    public final MaskBrushFragment fragment;
    public final EditorActivity activity;

    public EditorActivityCallback(MaskBrushFragment fragment, EditorActivity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void onBitmapChanged(Bitmap newBitmap) {
        if (MaskBrushFragment.getOverlay(fragment) != null) {
            MaskBrushFragment.getOverlay(fragment).setMaskBitmap(newBitmap);
        }
        if (activity.getEditorView() != null) {
            activity.getEditorView().invalidate();
        }
    }
}
