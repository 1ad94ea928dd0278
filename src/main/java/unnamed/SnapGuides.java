/*
 * Holds static snap state for the editor: the grid and magnet toggles, six per-guide snap flags
 * and an active flag. snapOverlay runs only when both toggles are on. It moves an overlay by the
 * requested offsets, pulls it onto any guide within a few pixels and records which guides caught
 * it. drawGuides runs when the grid is on; it draws the six guides and colours a guide red while
 * active is set and that guide's flag is set. resetActive clears the highlight without touching
 * the per-guide flags, and both drawing and snapping reuse one static point buffer instead of
 * allocating.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.next.atextxt.overlay.AbstractOverlay;
import com.next.atextxt.transform.CameraTransform;
import com.next.atextxt.transform.OverlayTransform;
import com.next.atextxt.ui.editor.EditorView;

public class SnapGuides {

    /**
     * Snap distance of 3 dp in whole pixels; a guide catches the overlay only when the gap is
     * strictly smaller than this.
     */
    public static final int SNAP_THRESHOLD_PX = DensityUtils.dpToPxInt(3.0F);

    public static boolean snapCenterX;
    public static boolean snapCenterY;
    public static boolean snapTop;
    public static boolean snapBottom;
    public static boolean snapLeft;
    public static boolean snapRight;

    /**
     * Set by snapOverlay and cleared only by resetActive; drawGuides highlights snapped guides
     * only while it is true.
     */
    public static boolean active;

    public static boolean gridEnabled = false;
    public static boolean magnetEnabled = false;

    public static final Paint linePaint = new Paint();
    public static final Paint shadowPaint = new Paint();
    /** The shadow stroke's colour while its guide is not snapping: half-transparent black. */
    public static final int SHADOW_COLOR = Color.argb(128, 0, 0, 0);
    static {
        // The shadow stroke is three pixels wide and is drawn under the one-pixel white line, so
        // each guide shows as white with a darker edge.
        linePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeWidth(1f);

        shadowPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        shadowPaint.setColor(Color.BLACK);
        shadowPaint.setAlpha(128);
        shadowPaint.setStrokeWidth(3f);
    }

    /**
     * Two-element scratch array shared by drawGuides and snapOverlay; each fill or mapPoints call
     * overwrites it, so its values are copied into locals right after each call.
     */
    public static final float[] pointBuffer = new float[2];

    public static void resetActive() {
        active = false;
    }

    public static void setMagnetEnabled(boolean enabled) {
        magnetEnabled = enabled;
    }

    public static void setGridEnabled(boolean enabled) {
        gridEnabled = enabled;
    }

    public static boolean isMagnetEnabled() {
        return magnetEnabled;
    }

    public static boolean isGridEnabled() {
        return gridEnabled;
    }

    public static boolean toggleGrid() {
        gridEnabled = !gridEnabled;
        return gridEnabled;
    }

    public static boolean toggleMagnet() {
        magnetEnabled = !magnetEnabled;
        return magnetEnabled;
    }

    /**
     * True only when both toggles are on, which is the same condition snapOverlay checks before it
     * moves anything.
     */
    public static boolean isSnapping() {
        return gridEnabled && magnetEnabled;
    }

    public static void drawGuides(final EditorView editor, final Canvas canvas) {
        if (!gridEnabled) {
            return;
        }

        // Guide positions come from three points: the camera point written by fillCameraCenter,
        // and the source image's corners (0,0) and (width,height) mapped through the camera
        // matrix.
        CameraTransform camera = editor.getEditorState().getCameraTransform();
        HandlePositions.fillCameraCenter(camera, pointBuffer);

        float viewportLeft = pointBuffer[0];
        float viewportTop = pointBuffer[1];
        pointBuffer[0] = 0;
        pointBuffer[1] = 0;
        camera.getMatrix().mapPoints(pointBuffer);
        float imageLeft = pointBuffer[0];
        float imageTop = pointBuffer[1];
        pointBuffer[0] = camera.getSourceWidth();
        pointBuffer[1] = camera.getSourceHeight();
        camera.getMatrix().mapPoints(pointBuffer);
        float imageRight = pointBuffer[0];
        float imageBottom = pointBuffer[1];

        // Horizontal guides sit midway between the camera point's y and the image top, at that y,
        // and midway between it and the image bottom. For example, top 100, camera y 500 and
        // bottom 900 give lines at 300, 500 and 700, coloured by the snapCenterY, snapTop and
        // snapBottom flags.
        float y = (viewportTop+imageTop)/2;
        // The shadow colour is set again before every line, so a red from an earlier snapped guide
        // does not carry over to the next one.
        shadowPaint.setColor((active && snapCenterY)? Color.RED : SHADOW_COLOR);

        canvas.drawLine(imageLeft, y, imageRight, y, shadowPaint);
        canvas.drawLine(imageLeft, y, imageRight, y, linePaint);

        y = viewportTop;
        shadowPaint.setColor((active && snapTop)? Color.RED : SHADOW_COLOR);

        canvas.drawLine(imageLeft, y, imageRight, y, shadowPaint);
        canvas.drawLine(imageLeft, y, imageRight, y, linePaint);

        y = (viewportTop+imageBottom)/2;
        shadowPaint.setColor((active && snapBottom)? Color.RED : SHADOW_COLOR);

        canvas.drawLine(imageLeft, y, imageRight, y, shadowPaint);
        canvas.drawLine(imageLeft, y, imageRight, y, linePaint);


        // Vertical guides mirror the horizontal ones: midway between the image's left edge and the
        // camera point's x, at that x, and midway to the image's right edge, each spanning the
        // mapped image height.
        float x = (imageLeft+viewportLeft)/2;
        shadowPaint.setColor((active && snapCenterX)? Color.RED : SHADOW_COLOR);

        canvas.drawLine(x, imageTop, x, imageBottom, shadowPaint);
        canvas.drawLine(x, imageTop, x, imageBottom, linePaint);

        x = viewportLeft;
        shadowPaint.setColor((active && snapLeft)? Color.RED : SHADOW_COLOR);

        canvas.drawLine(x, imageTop, x, imageBottom, shadowPaint);
        canvas.drawLine(x, imageTop, x, imageBottom, linePaint);

        x = (viewportLeft+imageRight)/2;
        shadowPaint.setColor((active && snapRight)? Color.RED : SHADOW_COLOR);

        canvas.drawLine(x, imageTop, x, imageBottom, shadowPaint);
        canvas.drawLine(x, imageTop, x, imageBottom, linePaint);
    }

    public static void snapOverlay(
            final AbstractOverlay overlay,
            final float initX,
            final float initY
    ) {
        // Unless both toggles are on, the overlay is not moved here at all, not even by the plain
        // offsets, and the snap flags keep their old values.
        if (!gridEnabled || !magnetEnabled) {
            return;
        }
        // Marks snapping as in progress so that drawGuides highlights caught guides; it stays true
        // until resetActive is called.
        active = true;


        OverlayTransform transform = overlay.getTransform();
        CameraTransform camera = overlay.getTransform().getCamera();

        // The tested point is the overlay's centre shifted by the pending offsets, which is where
        // the centre would land after the move.
        HandlePositions.fillCenter(overlay, pointBuffer);
        float handleX = pointBuffer[0] + initX;
        float handleY = pointBuffer[1] + initY;

        HandlePositions.fillCameraCenter(camera, pointBuffer);

        float viewportLeft = pointBuffer[0];
        float viewportTop = pointBuffer[1];
        pointBuffer[0] = 0;
        pointBuffer[1] = 0;
        camera.getMatrix().mapPoints(pointBuffer);
        float imageLeft = pointBuffer[0];
        float imageTop = pointBuffer[1];
        pointBuffer[0] = camera.getSourceWidth();
        pointBuffer[1] = camera.getSourceHeight();
        camera.getMatrix().mapPoints(pointBuffer);
        float imageRight = pointBuffer[0];
        float imageBottom = pointBuffer[1];

        // horizontal
        float diff = (imageLeft+viewportLeft)/2 - handleX;
        // diff is the guide's distance from the shifted centre, so translating by initX + diff
        // puts the centre on the guide. With a 6 px threshold, a guide at 300 and a centre at 296
        // give diff 4, so translateX(initX + 4) is applied.
        if (Math.abs(diff) < SNAP_THRESHOLD_PX) {
            transform.translateX(initX + diff);
            snapCenterX = true;
        }
        else {
            snapCenterX = false;
        }

        // The three x tests run one after another and do not stop at the first hit, so every guide
        // within range calls translateX and sets its own flag.
        diff = viewportLeft - handleX;
        if (Math.abs(diff) < SNAP_THRESHOLD_PX) {
            transform.translateX(initX + diff);
            snapLeft = true;
        }
        else {
            snapLeft = false;
        }

        diff = (viewportLeft+imageRight)/2 - handleX;
        if (Math.abs(diff) < SNAP_THRESHOLD_PX) {
            transform.translateX(initX + diff);
            snapRight = true;
        }
        else {
            snapRight = false;
        }


        // vertical
        diff = (imageTop+viewportTop)/2 - handleY;
        // The same three tests run on the y axis, using the positions drawGuides draws for the
        // same flags.
        if (Math.abs(diff) < SNAP_THRESHOLD_PX) {
            transform.translateY(initY + diff);
            snapCenterY = true;
        }
        else {
            snapCenterY = false;
        }

        diff = viewportTop - handleY;
        if (Math.abs(diff) < SNAP_THRESHOLD_PX) {
            transform.translateY(initY + diff);
            snapTop = true;
        }
        else {
            snapTop = false;
        }

        diff = (viewportTop+imageBottom)/2 - handleY;
        if (Math.abs(diff) < SNAP_THRESHOLD_PX) {
            transform.translateY(initY + diff);
            snapBottom = true;
        }
        else {
            snapBottom = false;
        }

        // If no guide caught the centre on an axis, that axis still moves by the plain offset, so
        // on this path the overlay is moved on both axes.
        if (!snapCenterX && !snapLeft && !snapRight) {
            transform.translateX(initX);
        }
        if (!snapCenterY && !snapTop && !snapBottom) {
            transform.translateY(initY);
        }
    }
}
