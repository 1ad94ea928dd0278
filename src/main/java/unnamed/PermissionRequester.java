package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.next.atextxt.R;

/**
 * Storage permission gate of the Home screen. The app reads the gallery and writes its folders
 * under external storage; on Android 13+ photo access is READ_MEDIA_IMAGES.
 */
public class PermissionRequester {

    public static String[] getPermissions() {
        if (Build.VERSION.SDK_INT >= 33) {
            return new String[]{"android.permission.READ_MEDIA_IMAGES"};
        }
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    public static boolean hasPermissions(Activity activity) {
        for (String permission : getPermissions()) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Runs onGranted at once when the permissions are held; otherwise asks for them, and the
     * answer arrives in the activity's onRequestPermissionsResult with requestCode.
     */
    public static void request(Activity activity, int requestCode, Runnable onGranted) {
        if (hasPermissions(activity)) {
            onGranted.run();
        } else {
            ActivityCompat.requestPermissions(activity, getPermissions(), requestCode);
        }
    }

    /**
     * After a denial: explains why the app needs the permission and asks again; the user may
     * instead close the app.
     */
    public static void requestAgain(Activity activity, int requestCode) {
        new ConfirmDialogBuilder(activity)
                .setTitle(R.string.permission_storage_title)
                .setMessage(R.string.permission_storage_message)
                .setCancelable(false)
                .setPositiveButton(R.string.gen_ok,
                        (dialog, which) -> ActivityCompat.requestPermissions(activity, getPermissions(), requestCode))
                .setNegativeButton(R.string.gen_close, (dialog, which) -> activity.finish())
                .show();
        AnalyticsEvents.logRawEvent("a_permissionStorageDenied");
    }
}
