package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.next.atextxt.R;

/**
 * Opens the system picker for one image; the result comes back to the activity's
 * onActivityResult with the given request code.
 */
public class GalleryLauncher {

    public static void launch(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            activity.startActivityForResult(Intent.createChooser(intent, activity.getString(R.string.gen_photo)), requestCode);
        } catch (ActivityNotFoundException e) {
            ErrorLogger.logError("GalleryLauncher.launch()", e);
            ToastHelper.showMessage(activity, R.string.gen_problem);
        }
    }
}
