package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Opens a file with another app ("open with" chooser), handing it a content URI from the app's
 * FileProvider with read permission.
 */
public class FileOpener {

    public static void open(String path, Activity activity, String authority, String chooserTitle) {
        File file = new File(path);
        Uri uri = FileProvider.getUriForFile(activity, authority, file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, getMimeType(file));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // A chooser always resolves; it tells the user itself when no app can open the file.
        activity.startActivity(Intent.createChooser(intent, chooserTitle));
    }

    /** MIME type from the file extension; image/* when the extension is unknown. */
    public static String getMimeType(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String type = dot >= 0
                ? MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase())
                : null;
        return type != null ? type : "image/*";
    }
}
