package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;

import com.next.atextxt.R;

import java.io.File;

/**
 * Starts the camera app (request 2) for Home's background picker and the editor's background menu,
 * handing it a file in the temp folder to write the full-size photo to, and reads the photo back:
 * that file when the camera wrote it, else the image behind the result's URI, else the preview
 * bitmap in the "data" extra, stored as a JPEG in the temp folder.
 */
public class CameraHelper {

    /**
     * The camera app's result (request 2) goes to the activity, which uses the photo as the
     * background.
     */
    public static void openCamera(Activity activity) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtils.getUriForFile(getOutputFile(), intent,
                DeviceLimits.getFileProviderAuthority(), activity));
        try {
            activity.startActivityForResult(intent, 2);
        } catch (ActivityNotFoundException e) {
            ErrorLogger.logError("CameraHelper.openCamera()", e);
            ToastHelper.showMessage(activity, R.string.gen_problem);
        }
    }

    public static File getOutputFile() {
        return new File(FileUtils.createDirectory(PathUtils.getTempDirectory()), "camera.jpg");
    }

    public static String getPhotoPath(Activity activity, Intent data) {
        // Renamed so that the next photo does not overwrite this one.
        File photo = new File(PathUtils.getTempDirectory(), "camera_" + System.currentTimeMillis() + ".jpg");
        if (getOutputFile().renameTo(photo)) {
            return photo.getAbsolutePath();
        }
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
