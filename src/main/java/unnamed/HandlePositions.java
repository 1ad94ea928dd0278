package unnamed;

import android.graphics.Matrix;

import com.next.atextxt.overlay.AbstractOverlay;
import com.next.atextxt.transform.CameraTransform;
import com.next.atextxt.transform.OverlayTransform;

/**
 * Screen positions of an overlay's corners and centre, and of the camera (background) centre.
 * Overlay-local x runs from 0 to getWidth() and y from 0 to getHeight(). Every method writes
 * its result into point[0], point[1].
 */
public final class HandlePositions {

    private HandlePositions() {
    }

    public static void fillTopLeft(AbstractOverlay overlay, float[] point) {
        point[0] = 0;
        point[1] = 0;
        overlay.getTransform().getFullMatrix().mapPoints(point);
    }

    public static void fillTopRight(AbstractOverlay overlay, float[] point) {
        point[0] = overlay.getWidth();
        point[1] = 0;
        overlay.getTransform().getFullMatrix().mapPoints(point);
    }

    public static void fillBottomRight(AbstractOverlay overlay, float[] point) {
        point[0] = overlay.getWidth();
        point[1] = overlay.getHeight();
        overlay.getTransform().getFullMatrix().mapPoints(point);
    }

    public static void fillBottomLeft(AbstractOverlay overlay, float[] point) {
        point[0] = 0;
        point[1] = overlay.getHeight();
        overlay.getTransform().getFullMatrix().mapPoints(point);
    }

    /**
     * The overlay's centre (its transform pivot) on screen.
     */
    public static void fillCenter(AbstractOverlay overlay, float[] point) {
        OverlayTransform transform = overlay.getTransform();
        point[0] = transform.getPivotX();
        point[1] = transform.getPivotY();
        transform.getFullMatrix().mapPoints(point);
    }

    /**
     * Maps a local point to the screen with the overlay's rotation left out (undone around the
     * overlay centre), for drawing on a canvas that is already rotated about that centre.
     */
    public static void toWorld(AbstractOverlay overlay, float[] point) {
        OverlayTransform transform = overlay.getTransform();
        float[] center = new float[2];
        fillCenter(overlay, center);
        Matrix m = transform.getFullMatrix();
        m.postRotate(-transform.getRotation(), center[0], center[1]);
        m.mapPoints(point);
    }

    /**
     * The centre of the camera source (the background image) on screen.
     */
    public static void fillCameraCenter(CameraTransform camera, float[] point) {
        point[0] = camera.getPivotX();
        point[1] = camera.getPivotY();
        camera.getMatrix().mapPoints(point);
    }
}
