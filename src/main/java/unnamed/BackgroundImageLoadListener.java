package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.next.atextxt.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.next.atextxt.ui.editor.BackgroundFileBackedBitmap;

/**
 * Turns image loader events into editor background changes. Cancel, failure and a null bitmap each
 * end in exactly one callback.onFailed; only a real bitmap ends in onLoaded.
 */
public class BackgroundImageLoadListener implements ImageLoadingListener {
    public final LoadCallback callback;
    public final String imageUrl;
    public final EditorState editorState;

    public BackgroundImageLoadListener(EditorState editorState, LoadCallback callback, String imageUrl){
        this.editorState = editorState;
        this.callback = callback;
        this.imageUrl = imageUrl;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        // show "downloading" toast
        ToastHelper.showMessage(editorState.activity, R.string.gen_downloading_dots);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        callback.onFailed();
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // Failure is logged with its type and cause and then shown to the user. Cancellation shows
        // no toast.
        ErrorLogger.logError("EditorState.loadBackgroundImageFromUrl() - onLoadingFailed() - imageUri=" +
                imageUri + " failType=" + failReason.getType(), failReason.getCause());
        ToastHelper.showMessage(editorState.activity, R.string.gen_failed_download);
        callback.onFailed();
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // A load can complete without a bitmap. The load error is then shown (request -1, no retry
        // offered) and the load reported as failed.
        if(loadedImage == null) {
            EditorViewHelper.showLoadError(
                    editorState.activity, -1);
            ErrorLogger.logError("EditorState.loadBackgroundImageFromUrl() - onLoadingComplete() with null loadedImage - imageUri=" + imageUri);
            callback.onFailed();
            return;
        }

        BackgroundFileBackedBitmap.SourceInfo sourceInfo = new BackgroundFileBackedBitmap.SourceInfo(
                BackgroundFileBackedBitmap.SourceType.URL);
        // The source records the URL given to the constructor, not the imageUri the loader
        // reports.
        sourceInfo.setUrl(imageUrl);

        editorState.setBackgroundBitmap(
                BackgroundFileBackedBitmap.fromBitmap(loadedImage, sourceInfo));
        callback.onLoaded();
    }
}
