package unnamed;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.solsavex.common.bitmap.FileBackedBitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes a FileBackedBitmap's bitmap to its path as PNG off the main thread, so the in-memory
 * bitmap gets the file that later reloads, project saves and parcels rely on.
 */
public class LoadAsyncTask extends AsyncTask<Void, Void, Boolean> {
    public final FileBackedBitmap target;
    public final Bitmap bitmap;
    public final String path;

    public LoadAsyncTask(FileBackedBitmap target) {
        this.target = target;
        // Taken now, so later changes to the object don't affect this write.
        this.bitmap = target.bitmap;
        this.path = target.getPath();
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        if (bitmap == null || bitmap.isRecycled() || StringUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Android compresses no ALPHA_8 bitmap (a text's mask), so it is written with its alpha
            // in an ARGB copy.
            Bitmap png = bitmap.getConfig() == Bitmap.Config.ALPHA_8 ? bitmap.copy(Bitmap.Config.ARGB_8888, false) : bitmap;
            return png.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            ErrorLogger.logError("FileBackedBitmap.saveAsync()", e);
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
