/*
 * Static helpers that size overlays against the camera view. One refits text to the view width and
 * shrinks the font until it fits the height. Another scales an overlay uniformly into a square
 * bound, and the last shrinks an overlay to leave a margin.
 */
package unnamed;

import com.next.atextxt.overlay.AbstractOverlay;
import com.next.atextxt.overlay.TextOverlay;
import com.next.atextxt.transform.AbstractTransform;
import com.next.atextxt.transform.CameraTransform;
import com.next.atextxt.transform.OverlayTransform;

public class OverlayFitUtils {

    public static void fitTextOverlay(final TextOverlay overlay, String text, int padding, int currentMaxSize, final CameraTransform initialCamera) {
        overlay.updateText(text);
        OverlayTransform overlayTransform = overlay.getTransform();
        CameraTransform camera = overlayTransform.getCamera();

        overlay.setSizeRange(currentMaxSize, 0, text.length(), false);
        overlayTransform.setDisplayScale(1.0f);
        // Ratio of current to initial camera scale, so the overlay keeps its on-screen size as the
        // camera zooms: 2.0 over 1.0 scales it by 2.
        float newScaleX = camera.getScaleX() / initialCamera.getScaleX();
        float newScaleY = camera.getScaleY() / initialCamera.getScaleY();

        // set scale
        overlayTransform.scaleX(newScaleX);
        overlayTransform.scaleY(newScaleY);
        // Converts screen-pixel padding to world units by dividing by the camera's horizontal
        // scale.
        float worldPadding = padding / camera.getScaleX();

        // fit width
        float fitWidth = (camera.getSourceWidth() - (worldPadding * 2)) / overlayTransform.getScaleX();
        overlay.setWidth(fitWidth);
        overlay.autoFitWidth(true);

        float MAX_HEIGHT = camera.getScaledHeight() - (padding * 2);
        // shrink the font to 75% of its current max size until it fits
        while (overlay.getWorldHeight() > MAX_HEIGHT) {
            double maxSize = overlay.getStyle().getTextSize().getMaxSize(text.length());
            // Each pass cuts the largest size to 75%, truncated, so 100 becomes 75, then 56, then
            // 42. The width is refitted each time before the height is checked again.
            overlay.setSizeRange((int) (maxSize * 0.75), 0, text.length(), false);
            overlay.setWidth(fitWidth);
            overlay.autoFitWidth(true);
        }

        // center the overlay
        OverlaySnapHelper.alignOverlay(overlay, true, true, false);
    }

    public static void setOverlayText(TextOverlay overlay, String text) {
        overlay.updateText(text);
    }

    public static void fitOverlayToSize(AbstractOverlay overlay, int maxDim) {
        final OverlayTransform transform = overlay.getTransform();
        if (transform == null) {
            return;
        }

        transform.applyPivot(AbstractTransform.Pivot.CENTER);

        float scaleX = maxDim / overlay.getWorldWidth();
        float scaleY = maxDim / overlay.getWorldHeight();
        // The smaller ratio keeps the aspect ratio and fits both sides. With maxDim 1000, width
        // 250 and height 500, the ratios are 4 and 2, so both axes scale by 2.
        float scale = Math.min(scaleX, scaleY);

        transform.scaleX(scale);
        transform.scaleY(scale);
    }


    public static void centerOverlayWithMargin(AbstractOverlay overlay) {
        final OverlayTransform transform = overlay.getTransform();
        if (transform == null) {
            return;
        }

        transform.applyPivot(AbstractTransform.Pivot.CENTER);

        float margin = DensityUtils.dpToPx(48);
        float worldHeight = overlay.getWorldWidth();
        float availableHeight = (worldHeight - margin * 2);
        // With a 144 px margin and width 300, only 12 px remain, so the margin is halved and the
        // retry gives 156.
        if (availableHeight <= margin * 2) {
            availableHeight = (worldHeight - margin / 2 * 2);

            // if image doesn't fit even at 50% then just return
            if (availableHeight <= margin / 2 * 2) {
                return;
            }
        }
        // can't get scale less than 60%
        float scale = availableHeight / worldHeight;
        // Continuing that example, 156 / 300 is 0.52, so nothing is scaled; width 1000 would give
        // 0.712.
        if (scale < 0.6f) {
            return;
        }

        transform.scaleX(scale);
        transform.scaleY(scale);
    }

}
