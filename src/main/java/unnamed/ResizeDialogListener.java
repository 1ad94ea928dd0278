package unnamed;

import android.graphics.Bitmap;

/**
 * Receives the resized background from ResizeBackgroundDialog and puts it in place as one undo
 * step.
 */
public class ResizeDialogListener implements ResizeBackgroundDialog.BitmapCallback {
    public final EditorToolbar owner;

    public ResizeDialogListener(EditorToolbar owner) {
        this.owner = owner;
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        owner.replaceBitmap(bitmap);
    }
}
