/*
 * Gets the region's bitmap in doInBackground. On the main thread, onPostExecute then draws the
 * history's clear paint over the region bounds on the base canvas and draws the bitmap at the
 * bounds' top-left with the copy paint. Finally it has the editor redraw its base and report the
 * change. The completion callback runs afterwards whether or not a bitmap arrived.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.AsyncTask;

import com.next.atextxt.ui.editor.brush.MaskHistory;

/**
 * Tâche qui redessine une région du masque à partir d'un bitmap chargé en arrière-plan.
 */
public class MaskRegionTask extends AsyncTask<Void, Void, Bitmap> {

    public final MaskHistory history;
    public final MaskHistory.RegionData regionData;
    public final Runnable onComplete;


    public MaskRegionTask(
            MaskHistory history, MaskHistory.RegionData regionData, Runnable onComplete) {
        this.history = history;
        this.regionData = regionData;
        this.onComplete = onComplete;
    }

    @Override
    public Bitmap doInBackground(Void... voids) {
        return regionData.bitmap.getBitmap();
    }

    @Override
    public void onPostExecute(final Bitmap bitmap) {
        super.onPostExecute(bitmap);
        // A null bitmap leaves the canvas and the editor untouched, but the completion callback
        // still runs.
        if (bitmap != null) {
            // The rect is drawn before the bitmap, so the bitmap lands on top of whatever the
            // clear paint left inside the bounds.
            MaskHistory.getBaseCanvas(history).drawRect(
                    regionData.bounds, MaskHistory.getClearPaint(history));

            Canvas canvas = MaskHistory.getBaseCanvas(history);
            Rect bounds = regionData.bounds;
            canvas.drawBitmap(
                    bitmap, bounds.left, bounds.top,
                    MaskHistory.getCopyPaint(history));
            // The editor redraws its base before it is told the bitmap changed.
            MaskHistory.getEditor(history).redrawBase();
            MaskHistory.getEditor(history).notifyBitmapChanged();
        }
        if (onComplete != null) {
            onComplete.run();
        }
    }

}
