package unnamed;

import android.app.Activity;

import com.next.atextxt.R;

/**
 * Shown instead of the photo picker when the design already holds the maximum number of photos.
 */
public class PhotoLimitDialog {

    public static void show(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new ConfirmDialogBuilder(activity)
                .setTitle(R.string.gen_information)
                .setMessage(activity.getString(R.string.photo_limit_reached, DeviceLimits.Limits.maxPhotoCount))
                .setPositiveButton(R.string.gen_ok, null)
                .show();
    }
}
