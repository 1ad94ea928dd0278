package unnamed;

import android.app.Activity;

import com.next.atextxt.R;

/**
 * Error feedback for images that could not be opened in the editor.
 */
public class EditorViewHelper {

    /**
     * Tells the user the image could not be loaded. requestCode is the gallery request that led
     * here (1 background, 4 photo overlay, 8 texture); when it is not negative the dialog offers to
     * pick another image for the same request. -1 shows only the message.
     */
    public static void showLoadError(final Activity activity, final int requestCode) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ConfirmDialogBuilder builder = new ConfirmDialogBuilder(activity);
        builder.setTitle(R.string.gen_problem);
        builder.setMessage(R.string.image_load_failed);
        builder.setPositiveButton(R.string.gen_ok, null);
        if (requestCode >= 0) {
            builder.setNeutralButton(R.string.choose_another_image, new ActivityClickListener(requestCode, activity));
        }
        builder.show();
    }
}
