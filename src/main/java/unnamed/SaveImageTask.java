package unnamed;

import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;

import com.next.atextxt.R;
import com.next.atextxt.ui.editor.EditorActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes the rendered design into the pictures folder in the background. On success the gallery
 * is told about the file and, after the "preview_home" interstitial, Home opens with the saved
 * image; on failure the dialog takes input again.
 */
public class SaveImageTask extends AsyncTask<Void, Void, String> {
    public final SaveImageDialogFragment fragment;
    public final String folder;
    public final String filename;
    public final EditorActivity activity;
    public final Bitmap.CompressFormat format;
    public final int quality;
    public final String extension;

    public SaveImageTask(SaveImageDialogFragment fragment, String folder, String filename, EditorActivity activity,
            Bitmap.CompressFormat format, int quality, String extension) {
        this.fragment = fragment;
        this.folder = folder;
        this.filename = filename;
        this.activity = activity;
        this.format = format;
        this.quality = quality;
        this.extension = extension;
    }

    @Override
    public void onPreExecute() {
        fragment.setProgressVisible(true);
    }

    /**
     * Returns the saved file's path, or null when nothing was written.
     */
    @Override
    public String doInBackground(Void... params) {
        Bitmap bitmap = activity.getEditorState().getResultBitmap();
        if (bitmap == null) {
            return null;
        }
        File file = new File(FileUtils.createDirectory(folder), filename);
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(format, quality, out)) {
                // A half-written file would block the name and show up among the saved images.
                file.delete();
                return null;
            }
        } catch (IOException e) {
            ErrorLogger.logError("SaveImageTask", e);
            file.delete();
            return null;
        }
        return file.getAbsolutePath();
    }

    @Override
    public void onPostExecute(String path) {
        if (path == null) {
            fragment.setProgressVisible(false);
            ToastHelper.showMessage(activity, R.string.gen_problem);
            return;
        }
        MediaScannerConnection.scanFile(activity.getApplicationContext(), new String[]{path},
                new String[]{"png".equals(extension) ? "image/png" : "image/jpeg"}, null);
        AnalyticsEvents.logPreviewSaveImageDone();
        AnalyticsEvents.logSavedImageInfo(false, path, extension, quality);
        AnalyticsEvents.logSavedOverlays(activity.getEditorState().getOverlays());
        InterstitialAdManager2.getInstance().show("preview_home", activity, fragment.new PreviewHomeTask(path));
    }
}
