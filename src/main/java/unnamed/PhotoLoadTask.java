/*
 * Fetches the editor's result bitmap on a background thread while the preview screen shows only a
 * progress view, then restores the screen and displays the bitmap. Sharing is switched off in
 * onPreExecute and back on in onPostExecute, so it stays off for the whole load.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

public class PhotoLoadTask extends AsyncTask<Void, Void, Bitmap> {
    public final SaveSharePreviewFragment host;
    public final View headerView;
    public final View footerView;
    public final View controlsView;
    public final View captionView;
    public final ImageView imageView;
    public final View progressView;

    public PhotoLoadTask(SaveSharePreviewFragment host,
                  View headerView, View footerView, View controlsView, View captionView, ImageView imageView, View progressView) {
        super();
        this.host = host;
        this.headerView = headerView;
        this.footerView = footerView;
        this.controlsView = controlsView;
        this.captionView = captionView;
        this.imageView = imageView;
        this.progressView = progressView;
    }

    @Override
    public Bitmap doInBackground(Void... params) {
        // Runs off the UI thread, between onPreExecute and onPostExecute, which AsyncTask calls on
        // the UI thread.
        return host.getEditorActivity().getEditorState().getResultBitmap();
    }

    @Override
    public void onPreExecute() {
        headerView.setVisibility(View.INVISIBLE);
        footerView.setVisibility(View.INVISIBLE);
        controlsView.setVisibility(View.INVISIBLE);
        captionView.setVisibility(View.INVISIBLE);
        // GONE takes the image out of the layout, while the other views are INVISIBLE and keep
        // their space, so they do not reflow.
        imageView.setVisibility(View.GONE);
        progressView.setVisibility(View.VISIBLE);
        SaveSharePreviewFragment.setShareEnabled(host, false);
    }

    @Override
    public void onPostExecute(Bitmap result) {
        SaveSharePreviewFragment.setShareEnabled(host, true);
        headerView.setVisibility(View.VISIBLE);
        footerView.setVisibility(View.VISIBLE);
        controlsView.setVisibility(View.VISIBLE);
        captionView.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.GONE);
        imageView.setVisibility(View.VISIBLE);
        // A null result leaves the image view visible but empty.
        imageView.setImageBitmap(result);
    }
}
