/*
 * Snaps a dragged overlay onto the camera center, and the camera onto the center of its
 * destination area, then draws matching guide lines. The snap methods move a transform by the drag
 * delta. When the result lands within snapThreshold pixels of the target, they add the remaining
 * difference and raise static flags. The draw methods, run during drawing, show a guide for each
 * raised flag. They keep it for 200 ms afterwards by invalidating the view. All state is static
 * and shared, including the two scratch arrays that every call overwrites.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.next.atextxt.overlay.AbstractOverlay;
import com.next.atextxt.transform.CameraTransform;
import com.next.atextxt.transform.OverlayTransform;
import com.next.atextxt.ui.editor.EditorView;

public class OverlaySnapHelper{

    /**
     * Snap distance of 2 dp rounded to whole pixels; only a difference strictly smaller than this
     * snaps.
     */
    public static final int snapThreshold = DensityUtils.dpToPxInt(2.f);

    /**
     * Scratch buffers for center positions; their contents are meaningful only within the call
     * that filled them.
     */
    public final static float[] overlayPosition = new float[2], cameraPosition = new float[2];

    /**
     * x and y are the drag delta. Example with a 4 px threshold: overlay center at 100, x = 5,
     * camera center 106 gives diffX = 1, so it moves by 6 and lands exactly on 106.
     */
    public static void snapOverlay(AbstractOverlay droppedOverlay, float x, float y){
        OverlayTransform transform = droppedOverlay.getTransform();
        CameraTransform camera = transform.getCamera();
        HandlePositions.fillCenter(droppedOverlay, overlayPosition);
        final float originalX = overlayPosition[0] + x;
        final float originalY = overlayPosition[1] + y;
        HandlePositions.fillCameraCenter(camera, cameraPosition);
        final float diffX = cameraPosition[0] - originalX;
        final float diffY = cameraPosition[1] - originalY;
        if (Math.abs(diffX) < snapThreshold){
            transform.translateX(x + diffX);
            // The guide flag is raised only when entering the snap, so staying snapped over many
            // moves does not restart the 200 ms guide timer. Snapping on x is marked by a vertical
            // line.
            if (!wasSnappedX){
                verticalSnapped= true;
            }
            wasSnappedX = true;
        }else{
            transform.translateX(x);
            wasSnappedX = false;
        }
        if (Math.abs(diffY) < snapThreshold){
            transform.translateY(y + diffY);
            if (!wasSnappedY){
                horizontalSnapped= true;
            }
            wasSnappedY = true;
        }else{
            transform.translateY(y);
            wasSnappedY = false;
        }
    }

    public static void alignOverlayY(AbstractOverlay overlay, boolean snap){
        alignOverlay(overlay, false, true, snap);
    }

    public static void alignOverlayX(AbstractOverlay overlay, boolean snap){
        alignOverlay(overlay, true, false, snap);
    }

    /**
     * Puts the overlay center exactly on the camera center on the chosen axes, with no threshold;
     * snap decides whether the guide flag ends up set or cleared.
     */
    public static void alignOverlay(AbstractOverlay droppedOverlay, boolean x, boolean y, boolean snap) {
        OverlayTransform transform = droppedOverlay.getTransform();
        CameraTransform camera = transform.getCamera();
        HandlePositions.fillCenter(droppedOverlay, overlayPosition);
        HandlePositions.fillCameraCenter(camera, cameraPosition);
        if (x) {
            transform.translateX(cameraPosition[0] - overlayPosition[0]);
            verticalSnapped = snap;
        }
        if (y){
            transform.translateY(cameraPosition[1] - overlayPosition[1]);
            horizontalSnapped = snap;
        }
    }

    /**
     * Same logic as snapOverlay, but it moves the camera itself. It pulls the camera center onto
     * the middle of the destination area and uses its own flags.
     */
    public static void snapToCenter(EditorView editorView, float dx, float dy){
        CameraTransform camera = editorView.getEditorState().getCameraTransform();
        HandlePositions.fillCameraCenter(camera, cameraPosition);
        final float originalX = cameraPosition[0] + dx;
        final float originalY = cameraPosition[1] + dy;
        final float diffX = camera.getDestWidth()/2.f - originalX;
        final float diffY = camera.getDestHeight()/2.f - originalY;
        if (Math.abs(diffX) < snapThreshold){
            camera.translateX(dx + diffX);
            if (!wasCenterSnappedX){
                centerVerticalSnapped = true;
            }
            wasCenterSnappedX = true;
        }else{
            camera.translateX(dx);
            wasCenterSnappedX = false;
        }
        if (Math.abs(diffY) < snapThreshold){
            camera.translateY(dy + diffY);
            if (!wasCenterSnappedY){
                centerHorizontalSnapped = true;
            }
            wasCenterSnappedY = true;
        }else{
            camera.translateY(dy);
            wasCenterSnappedY = false;
        }

    }

    /**
     * White 2 dp stroke shared by every guide line.
     */
    public static final Paint guidePaint = new Paint();
    static{
        guidePaint.setColor(0xFFFFFFFF);
        guidePaint.setStyle(Paint.Style.STROKE);
        guidePaint.setStrokeWidth(DensityUtils.dpToPx(2.f));
    }

    /**
     * The *Snapped flags are one-shot requests that the draw methods clear; the was* flags hold
     * each axis's snap state from the previous call.
     */
    public static boolean verticalSnapped = false, horizontalSnapped = false,
            centerVerticalSnapped = false, centerHorizontalSnapped = false,
            wasSnappedX = false, wasSnappedY = false, wasCenterSnappedX = false, wasCenterSnappedY = false;

    /**
     * System.nanoTime stamps of the moment each guide was last requested; the draw methods compare
     * against them.
     */
    public static long verticalGuideShownAt = 0, horizontalGuideShownAt = 0,
        centerVerticalGuideShownAt = 0, centerHorizontalGuideShownAt = 0;

    public static void drawSnapGuides(EditorView editorView, AbstractOverlay overlay, Canvas canvas){
        // 200000000 ns is 200 ms: the guide stays visible that long after the last snap request.
        // invalidate keeps frames coming until then. The line follows the overlay's current
        // center, with cameraPosition reused as scratch.
        if (verticalSnapped || System.nanoTime() - verticalGuideShownAt < 200000000L){
            HandlePositions.fillCenter(overlay, cameraPosition);
            canvas.drawLine(cameraPosition[0], 0, cameraPosition[0], canvas.getHeight(), guidePaint);
            if (verticalSnapped){
                verticalGuideShownAt = System.nanoTime();
            }
            verticalSnapped = false;
            editorView.invalidate();
        }
        if (horizontalSnapped || System.nanoTime() - horizontalGuideShownAt < 200000000L){
            HandlePositions.fillCenter(overlay, cameraPosition);
            canvas.drawLine(0, cameraPosition[1], canvas.getWidth(), cameraPosition[1], guidePaint);
            if (horizontalSnapped){
                horizontalGuideShownAt = System.nanoTime();
            }
            horizontalSnapped = false;
            editorView.invalidate();
        }
    }

    /**
     * Lines sit at the canvas middle using integer division, so a width of 1081 draws at x = 540.
     */
    public static void drawCenterGuides(EditorView view, Canvas canvas){
        if (centerVerticalSnapped  || System.nanoTime() - centerVerticalGuideShownAt < 200000000L){
            canvas.drawLine(canvas.getWidth()/2, 0, canvas.getWidth()/2, canvas.getHeight(), guidePaint);
            if (centerVerticalSnapped){
                centerVerticalGuideShownAt = System.nanoTime();
            }
            centerVerticalSnapped = false;
            view.invalidate();
        }
        if (centerHorizontalSnapped  || System.nanoTime() - centerHorizontalGuideShownAt < 200000000L){
            canvas.drawLine(0, canvas.getHeight()/2, canvas.getWidth(), canvas.getHeight()/2, guidePaint);
            if (centerHorizontalSnapped){
                centerHorizontalGuideShownAt = System.nanoTime();
            }
            centerHorizontalSnapped = false;
            view.invalidate();
        }
    }

}
