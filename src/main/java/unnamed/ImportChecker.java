package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * Whether fonts can be imported now: they are written to the app folder on the external storage,
 * so the storage must be mounted and writable by the app.
 */
public class ImportChecker {

    public static boolean canImport(Context context) {
        return FileUtils.isExternalStorageMounted()
                && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }
}
