/*
 * Parses the two fields, rejects bad input by returning without dismissing, then scales the
 * editor's current background and hands the result to the dialog's listener if one is set;
 * dismissal follows only valid input.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;

import com.next.atextxt.ui.editor.EditorActivity;

/**
 * Scales the background to the typed width and height and hands it to the dialog's listener. A
 * size equal to the original changes nothing; an empty or zero field keeps the dialog open.
 */
public class ApplyResizeClickListener implements View.OnClickListener {
    public final ResizeBackgroundDialog dialog;
    public final EditText heightField;
    public final EditText widthField;
    public final EditorActivity activity;
    /**
     * The size the dialog opened with; compared against the typed size to skip rescaling.
     */
    public final int width;
    public final int height;

    public ApplyResizeClickListener(ResizeBackgroundDialog dialog, EditText heightField, EditText widthField,
                                    EditorActivity activity, int width, int height) {
        this.dialog = dialog;
        this.heightField = heightField;
        this.widthField = widthField;
        this.activity = activity;
        this.width = width;
        this.height = height;
    }

    @Override
    public void onClick(View v) {
        int newWidth;
        int newHeight;
        try {
            newWidth = Integer.parseInt(widthField.getText().toString());
            newHeight = Integer.parseInt(heightField.getText().toString());
        } catch (NumberFormatException e) {
            // Digits beyond the int range also throw here, so an oversized number keeps the dialog
            // open too.
            return;
        }
        if (newWidth <= 0 || newHeight <= 0) {
            return;
        }
        // Each side is scaled on its own, so 800x600 typed as 800x300 squashes the image
        // vertically.
        if (newWidth != width || newHeight != height) {
            Bitmap source = activity.getEditorState().getBackgroundImage();
            Bitmap resized = Bitmap.createScaledBitmap(source, newWidth, newHeight, true);
            if (ResizeBackgroundDialog.getListener(dialog) != null) {
                ResizeBackgroundDialog.getListener(dialog).onBitmapReady(resized);
            }
        }
        // Runs whether or not a listener received the bitmap.
        dialog.dismiss();
    }
}
