package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

/**
 * Reads the photo a camera app returned: the image behind the result's URI when there is one,
 * otherwise the preview bitmap in the "data" extra, stored as a JPEG in the temp folder.
 */
public class CameraHelper {

    public static String getPhotoPath(Activity activity, Intent data) {
        if (data == null) {
            return null;
        }
        if (data.getData() != null) {
            return BitmapDecoder2.getPathFromIntent(activity, data, PathUtils.getTempDirectory());
        }
        Bundle extras = data.getExtras();
        Object preview = extras != null ? extras.get("data") : null;
        if (preview instanceof Bitmap) {
            return BitmapDecoder2.saveBitmap(PathUtils.getTempDirectory(), "camera_" + System.currentTimeMillis() + ".jpg",
                    (Bitmap) preview, Bitmap.CompressFormat.JPEG, 95, activity, true);
        }
        return null;
    }
}
