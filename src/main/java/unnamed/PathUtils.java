/*
 * Builds file paths under an app folder on external storage, named by an app string resource.
 * getRootDir computes that folder once and caches it with a trailing slash, and the other getters
 * append fixed relative paths to it. clearTempFiles deletes the temp folder through discardPath.
 */
package unnamed;

import android.os.Environment;

import com.next.atextxt.AddTextApplication;
import com.next.atextxt.R;

import java.io.File;

public class PathUtils {

    /**
     * Null until the first getRootDir call; later calls reuse the stored value.
     */
    public static String cacheRoot;

    public static void clearTempFiles() {
        discardPath(getTempDirectory());
    }

    public static String resolve(String extension) {
        return getRootDir() + extension;
    }

    public static String getRootDir() {
        if (cacheRoot == null) {
            File folder = Environment.getExternalStorageDirectory();
            String folderName = AddTextApplication.getInstance().getResources().getString(R.string.app_dir);
            cacheRoot = new File(folder, folderName).getAbsolutePath() + "/";
        }
        return cacheRoot;
    }

    public static String getTempDirectory() {
        return getRootDir() + ".tmp/";
    }

    public static String getExtraFontsDirPath() {
        return getRootDir() + ".system/ext1/";
    }

    public static String getExtraFontsArchivePath() {
        return getRootDir() + ".system/ext1/111";
    }

    public static String getFontsCachePath() {
        return getRootDir() + ".system/gf/rspall";
    }

    public static String getSavedImagesDirectory() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/" + AddTextApplication.getInstance().getString(R.string.save_pic_dir);
    }


    public static File getFontsDir() {
        return FileUtils.createDirectory(getRootDir() + "Fonts/");
    }

    // Renames the path to a unique name before deleting it
    public static void discardPath(String pathExt) {
        File path = new File(pathExt);
        if (path.exists()) {
            // The timestamp is appended to the folder name itself, not added as a child, because
            // getAbsolutePath drops the trailing slash.
            File pathDel = new File(path.getAbsolutePath() + System.currentTimeMillis());
            path.renameTo(pathDel);

            FileUtils.deleteRecursive(pathDel);
        }
    }

}
