/*
 * Draws the selection frame and handle icons around one overlay and turns touch events on them
 * into moves, scales, rotations, text-wrap width changes and taps on the delete, edit and copy
 * icons. onTouch runs a small state machine: hitTest picks a Gesture on ACTION_DOWN, the apply*
 * methods change the overlay's OverlayTransform on each ACTION_MOVE, and ACTION_UP reports taps
 * and finished transforms to the inherited eventListener. The locate*Handle methods are shared by
 * drawing and hit testing: with useSign true they give icon anchors in the frame onDraw rotates,
 * and with useSign false they give the icon centre on screen. startPoints and currentPoints hold
 * the previous and current event positions, so every gesture applies only the step since the last
 * event.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.next.atextxt.AddTextApplication;
import com.next.atextxt.R;
import com.next.atextxt.overlay.AbstractOverlay;
import com.next.atextxt.overlay.TextOverlay;
import com.next.atextxt.transform.OverlayTransform;

/**
 * Draws the handles around an overlay and turns touches on them into
 * drag, scale, rotate, wrap and action gestures on the overlay's transform.
 */
public class TransformHandles extends OverlayController<AbstractOverlay> {

    /**
     * The gestures hitTest can pick. PINCH is never returned by hitTest; onTouch sets it when a
     * second finger lands. The three *_ACTION values are taps on icons and are only handled on
     * ACTION_UP.
     */
    public enum Gesture {
        DRAG,
        WRAP_R,
        SCALE_PROP,
        SCALE_L,
        SCALE_T,
        SCALE_R,
        SCALE_B,
        ROTATE,
        PINCH,
        DELETE_ACTION,
        EDIT_ACTION, COPY_ACTION;

        /**
         * PINCH counts as scaling along with the five scale handles, so ACTION_UP also calls
         * onDeselected after a pinch.
         */
        public boolean isScaling() {
            return this == SCALE_PROP || this == SCALE_L || this == SCALE_T || this == SCALE_R
                    || this == SCALE_B || this == PINCH;
        }

        /**
         * True for every value except the three tap actions, including PINCH and WRAP_R; onTouch
         * uses it to decide when onMoved and onModified are called.
         */
        public boolean isTransform() {
            return this != EDIT_ACTION && this != DELETE_ACTION && this != COPY_ACTION;
        }

    }

    /**
     * Callback stored by setListener and read through the static getListener.
     */
    public interface ChangeListener {
        void onChanged();
    }

    /**
     * Touch radii in pixels from dimension resources; hitTest compares squared distances, so each
     * value is squared before use.
     */
    public final float scaleHandleRadius;
    public final float scaleHandleAltRadius;
    public final float rotateHandleRadius;
    public final float distortInsideRadius;
    public final float distortOutsideRadius;
    public final float actionHandleRadius;
    public final float wrapTouchWidth;
    /**
     * If the overlay's world width or height is below this size, hitTest first tries DRAG and then
     * the alternate scale radius, before any other handle.
     */
    public final float altHandlingSize;

    /**
     * Scratch point that the locate methods fill with the overlay centre and use as the pivot for
     * rotating.
     */
    public final float[] pivotPoint = new float[2];
    public final RectF tmpRect = new RectF();

    /**
     * The frame is drawn twice per edge, first with strokePaint and then with fillPaint on top.
     */
    public Paint fillPaint;
    public Paint strokePaint;

    /**
     * Intrinsic pixel sizes of the icons, used to move a touch point from an icon's anchor to its
     * centre.
     */
    public final PointF scaleHandleSize;
    public final PointF rotateHandleSize;
    public final PointF scaleTopHandleSize;
    public final PointF scaleLeftHandleSize;
    public final PointF deleteHandleSize;
    public final PointF editHandleSize;
    public final PointF copyHandleSize;
    public final PointF wrapHandleSize;

    /**
     * Icons, each given bounds in loadHandles relative to its anchor point so that onDraw only has
     * to translate the canvas to that anchor.
     */
    public Drawable scaleHandle;
    public Drawable rotateHandle;
    public Drawable scaleTopHandle;
    public Drawable scaleLeftHandle;
    public Drawable deleteHandle;
    public Drawable editHandle;
    public Drawable copyHandle;
    public Drawable wrapHandle;
    public Drawable wrapBackground;

    /**
     * Mirroring signs of the transform, latched on the first move of a proportional scale so the
     * anchor corner stays fixed for the rest of that gesture.
     */
    public float signX;
    public float signY;

    /**
     * Stays true from ACTION_DOWN until a transform moves or a second finger lands; ACTION_UP only
     * fires an icon action while it is true.
     */
    public boolean tapPending;
    /**
     * Id of the first pointer of the gesture; lifting that pointer in a multi-touch gesture clears
     * activeGesture.
     */
    public int activePointerId;

    /**
     * Slot 0 is the first tracked finger and slot 1 the second; onTouch copies currentPoints into
     * startPoints after every event, so start always means the previous event.
     */
    public PointF[] startPoints = new PointF[2];
    public PointF[] currentPoints = new PointF[2];

    /**
     * Null when no gesture is running; in that case onTouch's ACTION_MOVE does nothing.
     */
    public Gesture activeGesture;

    /**
     * When true, onDraw skips the top and left scale icons.
     */
    public boolean handlesHidden = false;

    /**
     * Set on each ACTION_DOWN to the first finger's position.
     */
    public PointF lastDownPoint = new PointF();

    /**
     * Reused scratch matrix for rotating handle points and for pinch mapping; it is overwritten by
     * every use.
     */
    public Matrix rotateMatrix = new Matrix();
    public ChangeListener listener;
    /**
     * Tells applyScaleProp whether signX and signY are already latched; ACTION_UP resets it to
     * false.
     */
    public boolean scaleInitialized = false;

    /**
     * Rotation steps from applyRotate and applyPinch go through this snapper, together with
     * rotatorListener, rather than straight to the transform.
     */
    public RotationSnapper rotator;
    public RotationSnapper.RotationListener rotatorListener;

    /**
     * Builds all paints, icons and sizes from the application resources, so the handles look the
     * same for every overlay.
     */
    public TransformHandles(AbstractOverlay overlay) {
        super(overlay);

        Resources resources = AddTextApplication.getInstance()
                .getResources();


        initPaints(resources);

        // Must run before the size fields below, which read each icon's intrinsic size; if any
        // drawable failed to load, the calls below would throw.
        loadHandles(resources);

        scaleHandleRadius = resources.getDimension(R.dimen.handle_scale_handle_radius);
        scaleHandleAltRadius = resources.getDimension(R.dimen.handle_scale_handle_alt_radius);
        rotateHandleRadius = resources.getDimension(R.dimen.handle_rotate_handle_radius);
        distortInsideRadius = resources.getDimension(R.dimen.handle_distort_handle_inside_radius);
        distortOutsideRadius = resources.getDimension(R.dimen.handle_distort_handle_outside_radius);
        actionHandleRadius = resources.getDimension(R.dimen.handle_action_default_radius);
        wrapTouchWidth = resources.getDimension(R.dimen.handle_wrap_touch_area_rect_width);
        altHandlingSize = resources.getDimension(R.dimen.handle_alt_handling_overlay_size);

        scaleHandleSize = new PointF(scaleHandle.getIntrinsicWidth(), scaleHandle.getIntrinsicHeight());
        rotateHandleSize = new PointF(rotateHandle.getIntrinsicWidth(), rotateHandle.getIntrinsicHeight());
        scaleTopHandleSize = new PointF(scaleTopHandle.getIntrinsicWidth(), scaleTopHandle.getIntrinsicHeight());
        scaleLeftHandleSize = new PointF(scaleLeftHandle.getIntrinsicWidth(), scaleLeftHandle.getIntrinsicHeight());
        deleteHandleSize = new PointF(deleteHandle.getIntrinsicWidth(), deleteHandle.getIntrinsicHeight());
        editHandleSize = new PointF(editHandle.getIntrinsicWidth(), editHandle.getIntrinsicHeight());
        copyHandleSize = new PointF(copyHandle.getIntrinsicWidth(), copyHandle.getIntrinsicHeight());
        wrapHandleSize = new PointF(wrapHandle.getIntrinsicWidth(), wrapHandle.getIntrinsicHeight());

        // Preallocated once and then only mutated with set, so touch handling creates no new
        // points per event.
        startPoints[0] = new PointF();
        startPoints[1] = new PointF();

        currentPoints[0] = new PointF();
        currentPoints[1] = new PointF();

        rotator = new RotationSnapper();
        // The listener gets this instance, so it can reach these handles when the snapper calls
        // it.
        rotatorListener = new SliderProgressListener(this);
    }

    /**
     * Static accessor for the listener stored by setListener.
     */
    public static ChangeListener getListener(TransformHandles handles) {
        return handles.listener;
    }

    /**
     * Sets up the two frame paints: a white fill and a black paint used for the contrast line
     * under it.
     */
    public final void initPaints(Resources resources) {

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.WHITE);

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        strokePaint.setColor(Color.BLACK);
        // Alpha 128 of 255 makes the black contrast line about half transparent; the stroke width
        // of 3 pixels widens it past the white line drawn over it.
        strokePaint.setAlpha(128);
        strokePaint.setStrokeWidth(3f);
    }


    /**
     * The wrap handle is shown and hit-tested only for a TextOverlay whose isRendererReady()
     * returns false.
     */
    public final boolean canWrapText() {
        return overlay instanceof TextOverlay && !((TextOverlay)overlay).isRendererReady();
    }

    /**
     * Scales by the ratio of finger spacing between the previous and current event and rotates by
     * the change in the angle of the line joining the two fingers.
     */
    public final void applyPinch() {

        OverlayTransform transform = overlay.getTransform();

        float startDistance = GeometryUtils.distance(startPoints[0], startPoints[1]);
        float currentDistance = GeometryUtils.distance(currentPoints[0], currentPoints[1]);
        startCenter.set((startPoints[0].x + startPoints[1].x) / 2f, (startPoints[0].y + startPoints[1].y) / 2f);
        currentCenter.set((currentPoints[0].x + currentPoints[1].x) / 2f, (currentPoints[0].y + currentPoints[1].y) / 2f);

        // Guards against coincident previous fingers. For example, spacing going from 200 to 220
        // pixels gives a scale step of 1.1 for both axes.
        float scale = currentDistance / (startDistance == 0 ? 1f : startDistance);

        transform.scaleX(scale);
        transform.scaleY(scale);

        // anchorPoint receives the pivot scaled about the previous midpoint of the two fingers, in
        // screen coordinates.
        rotateMatrix.setScale(scale, scale, startCenter.x, startCenter.y);

        handlePoint[0] = transform.getPivotX();
        handlePoint[1] = transform.getPivotY();

        rotateMatrix.mapPoints(anchorPoint, handlePoint);

        // atan2 of the vector from finger 1 to finger 0, in radians; the difference between the
        // previous and current event is turned into degrees below.
        double startA = Math.atan2((startPoints[0].y - startPoints[1].y), (startPoints[0].x - startPoints[1].x));
        double currA = Math.atan2((currentPoints[0].y - currentPoints[1].y), (currentPoints[0].x - currentPoints[1].x));

        // update rotation
        float angle = (float) Math.toDegrees(currA - startA);

        // The current rotation and the step in degrees are handed to the snapper, not written to
        // the transform here.
        rotator.update(transform.getRotation(), angle, rotatorListener);
    }

    // needs scale and rotation
    public final void applyScaleProp() {
        // Proportional scale from the corner handle: it projects the finger's step onto the line
        // from the overlay centre to the dragged corner and grows both axes by the same ratio.
        OverlayTransform transform = overlay.getTransform();

        // Local centre of the overlay, mapped to screen below.
        handlePoint[0] = overlay.getWidth() / 2f;
        handlePoint[1] = overlay.getHeight() / 2f;

        // The signs are read only on the first move of a gesture, so the corner chosen below does
        // not jump if the signs change while scaling.
        if (!scaleInitialized) {

            signX = GeometryUtils.sign(transform.getScaleX());
            signY = GeometryUtils.sign(transform.getScaleY());
        }

        // Picks the same local corner that locateScaleHandle uses for these signs. If either sign
        // is neither positive nor negative, no branch matches and anchorPoint keeps whatever it
        // held before.
        if (signX > 0 && signY > 0) {
            //max
            anchorPoint[0] = overlay.getWidth();
            anchorPoint[1] = overlay.getHeight();

        } else if (signX > 0 && signY < 0) {
            anchorPoint[0] = overlay.getWidth();
            anchorPoint[1] = 0;
        } else if (signX < 0 && signY > 0) {
            anchorPoint[0] = 0;
            anchorPoint[1] = overlay.getHeight();
        } else if (signX < 0 && signY < 0) {
            anchorPoint[0] = 0;
            anchorPoint[1] = 0;
        }


        // Both points are taken to screen coordinates so they can be compared with the raw touch
        // positions.
        transform.getFullMatrix().mapPoints(handlePoint);
        transform.getFullMatrix().mapPoints(anchorPoint);

        // Angle of the finger's step versus the angle from the centre to the corner; only their
        // difference is used.
        float touchAngle = GeometryUtils.angle(startPoints[0], currentPoints[0]);
        float handleAngle = GeometryUtils.angle(handlePoint[0], handlePoint[1], anchorPoint[0], anchorPoint[1]); // yes, handle to anchor
        float angle = Math.abs(touchAngle - handleAngle);

        float distance = GeometryUtils.distance(startPoints[0], currentPoints[0]);
        float cos = (float) Math.cos(angle);
        // Cubing the cosine keeps its sign and fades off-axis motion quickly. Example: a 10 pixel
        // step along the corner direction with a 100 pixel corner distance gives cos 1, hyp 10 and
        // scale 1.1; the same step pointing back gives cos -1, hyp -10 and scale 0.9; a sideways
        // step gives a scale of about 1.
        float hyp = distance * cos * cos * cos;

        float handleDistance = GeometryUtils.distance(handlePoint[0], handlePoint[1], anchorPoint[0], anchorPoint[1]);

        float scale = (hyp + handleDistance) / handleDistance;

        transform.scaleX(scale);
        transform.scaleY(scale);

        scaleInitialized = true;
    }

    /**
     * Changes the wrap width of a text overlay by the finger's horizontal step measured in the
     * overlay's own axes; other overlay types are ignored.
     */
    public final void applyWrapWidth() {

        if (!(overlay instanceof TextOverlay)) {
            return;
        }

        OverlayTransform transform = overlay.getTransform();
        // startCenter and currentCenter are reused here as scratch points for the local positions
        // of the previous and current touch.
        transform.mapPointInverse(startCenter, startPoints[0]);
        transform.mapPointInverse(currentCenter, currentPoints[0]);

        // The step is taken along local x, so a rotated overlay still widens along its own
        // horizontal axis.
        float diff = currentCenter.x - startCenter.x;

        ((TextOverlay) overlay).adjustWidth(diff);
        // The onboarding event is logged on the first wrap move while onboardingLoaded is false,
        // and the static flag then stops it from repeating.
        if (OnboardingHelper.isOnboardingEnabled() && !OnboardingHelper.onboardingLoaded) {
            OnboardingHelper.onboardingLoaded = true;
            AnalyticsEvents.logRawEvent("a_guideTextWrapHintHandleMove");
        }
    }


    /**
     * Finds the rotate icon at the top-right corner as seen on screen, either as a drawing anchor
     * (useSign true) or as the on-screen centre of the icon for hit testing (useSign false).
     */
    public final void locateRotateHandle(float[] point, boolean useSign) {
        OverlayTransform transform = overlay.getTransform();

        // These locals shadow the latched signX and signY fields, so locating handles never
        // changes a proportional scale in progress.
        float signX = GeometryUtils.sign(transform.getScaleX());
        float signY = GeometryUtils.sign(transform.getScaleY());

        // The corners follow the mirroring signs so the handle keeps its place on screen. A
        // negative scaleX swaps local x between 0 and getWidth().
        if (signX > 0 && signY > 0) {
            point[0] = overlay.getWidth();
            point[1] = 0;

        } else if (signX > 0 && signY < 0) {
            point[0] = overlay.getWidth();
            point[1] = overlay.getHeight();
        } else if (signX < 0 && signY > 0) {
            point[0] = 0;
            point[1] = 0;
        } else if (signX < 0 && signY < 0) {
            point[0] = 0;
            point[1] = overlay.getHeight();
        }

        // With useSign true the point only goes through toWorld; onDraw has already rotated the
        // canvas about the centre.
        if (useSign) {
            HandlePositions.toWorld(overlay, point);
        } else {
            // With useSign false: map to screen, undo the rotation about the centre, add the
            // offset from anchor to icon centre on unrotated axes, then apply the rotation again,
            // so the offset turns with the overlay.
            HandlePositions.fillCenter(overlay, pivotPoint);
            Matrix m = transform.getFullMatrix();

            m.postRotate(-transform.getRotation(), pivotPoint[0], pivotPoint[1]);
            m.mapPoints(point);
            point[0] += rotateHandleSize.x / 2;
            // Rotate icon bounds run from (0, -height) to (width, 0), so the icon centre lies half
            // a width right of and half a height above the anchor.
            point[1] += -rotateHandleSize.y / 2;

            rotateMatrix.setRotate(transform.getRotation(), pivotPoint[0], pivotPoint[1]);
            rotateMatrix.mapPoints(point);
        }

    }

    /**
     * Same layout as locateRotateHandle, but for the bottom-right corner as seen on screen; the
     * icon extends right and down from it.
     */
    public final void locateScaleHandle(float[] point, boolean useSign) {
        OverlayTransform transform = overlay.getTransform();

        float sign = GeometryUtils.sign(transform.getScaleX());
        float signY = GeometryUtils.sign(transform.getScaleY());

        // Mirroring on an axis swaps that axis's corner coordinate between 0 and the full size, so
        // the icon stays at the visual bottom right.
        if (sign > 0 && signY > 0) {
            //max
            point[0] = overlay.getWidth();
            point[1] = overlay.getHeight();

        } else if (sign > 0 && signY < 0) {
            point[0] = overlay.getWidth();
            point[1] = 0;
        } else if (sign < 0 && signY > 0) {
            point[0] = 0;
            point[1] = overlay.getHeight();
        } else if (sign < 0 && signY < 0) {
            point[0] = 0;
            point[1] = 0;
        }

        if (useSign) {
            HandlePositions.toWorld(overlay, point);
        } else {
            HandlePositions.fillCenter(overlay, pivotPoint);
            Matrix m = transform.getFullMatrix();

            m.postRotate(-transform.getRotation(), pivotPoint[0], pivotPoint[1]);
            m.mapPoints(point);
            point[0] += scaleHandleSize.x / 2;
            point[1] += scaleHandleSize.y / 2;

            rotateMatrix.setRotate(transform.getRotation(), pivotPoint[0], pivotPoint[1]);
            rotateMatrix.mapPoints(point);
        }
    }

    /**
     * Delete icon at the visual top-left corner; its bounds end at the anchor, so the centre
     * offset is minus half the size on both axes.
     */
    public final void locateDeleteHandle(float[] point, boolean useSign) {
        OverlayTransform transform = overlay.getTransform();

        float sign = GeometryUtils.sign(transform.getScaleX());
        float signY = GeometryUtils.sign(transform.getScaleY());

        // Opposite corner to the scale handle for each sign combination.
        if (sign > 0 && signY > 0) {
            point[0] = 0;
            point[1] = 0;

        } else if (sign > 0 && signY < 0) {
            point[0] = 0;
            point[1] = overlay.getHeight();
        } else if (sign < 0 && signY > 0) {
            point[0] = overlay.getWidth();
            point[1] = 0;
        } else if (sign < 0 && signY < 0) {
            point[0] = overlay.getWidth();
            point[1] = overlay.getHeight();
        }

        if (useSign) {
            HandlePositions.toWorld(overlay, point);
        } else {
            HandlePositions.fillCenter(overlay, pivotPoint);
            Matrix m = transform.getFullMatrix();

            m.postRotate(-transform.getRotation(), pivotPoint[0], pivotPoint[1]);
            m.mapPoints(point);
            point[0] += -deleteHandleSize.x / 2;
            point[1] += -deleteHandleSize.y / 2;

            rotateMatrix.setRotate(transform.getRotation(), pivotPoint[0], pivotPoint[1]);
            rotateMatrix.mapPoints(point);
        }
    }

    /**
     * Edit icon at the visual bottom-left corner; it extends left and down from the anchor.
     */
    public final void locateEditHandle(float[] point, boolean useSign) {
        OverlayTransform transform = overlay.getTransform();

        float sign = GeometryUtils.sign(transform.getScaleX());
        float signY = GeometryUtils.sign(transform.getScaleY());

        if (sign > 0 && signY > 0) {
            point[0] = 0;
            point[1] = overlay.getHeight();

        } else if (sign > 0 && signY < 0) {
            point[0] = 0;
            point[1] = 0;
        } else if (sign < 0 && signY > 0) {
            point[0] = overlay.getWidth();
            point[1] = overlay.getHeight();
        } else if (sign < 0 && signY < 0) {
            point[0] = overlay.getWidth();
            point[1] = 0;
        }

        if (useSign) {
            HandlePositions.toWorld(overlay, point);
        } else {
            HandlePositions.fillCenter(overlay, pivotPoint);
            Matrix m = transform.getFullMatrix();

            m.postRotate(-transform.getRotation(), pivotPoint[0], pivotPoint[1]);
            m.mapPoints(point);
            // The edit icon bounds span (-width, 0) to (0, height), which gives this left-and-down
            // centre offset.
            point[0] += -editHandleSize.x / 2;
            point[1] += editHandleSize.y / 2;

            rotateMatrix.setRotate(transform.getRotation(), pivotPoint[0], pivotPoint[1]);
            rotateMatrix.mapPoints(point);
        }
    }

    /**
     * Copy icon centred horizontally on the bottom edge; only the y sign matters because x is
     * always the middle.
     */
    public final void locateCopyHandle(float[] point, boolean useSign) {
        OverlayTransform transform = overlay.getTransform();

        float sign = GeometryUtils.sign(transform.getScaleY());

        point[0] = overlay.getWidth() / 2f;

        if (sign > 0) {
            //max
            point[1] = overlay.getHeight();

        } else {
            // When mirrored vertically, y is pulled in from getHeight() by the icon height divided
            // by getDisplayedHeight(); for example, a 48 pixel icon on a displayed height of 240
            // moves the anchor by 0.2 local units.
            point[1] = overlay.getHeight() - copyHandleSize.y / transform.getDisplayedHeight();
        }

        if (useSign) {
            HandlePositions.toWorld(overlay, point);
        } else {
            HandlePositions.fillCenter(overlay, pivotPoint);
            Matrix m = transform.getFullMatrix();

            m.postRotate(-transform.getRotation(), pivotPoint[0], pivotPoint[1]);
            m.mapPoints(point);
            // The copy icon hangs below its anchor and is centred across it, so only y needs the
            // half-height offset.
            point[1] += copyHandleSize.y / 2;

            rotateMatrix.setRotate(transform.getRotation(), pivotPoint[0], pivotPoint[1]);
            rotateMatrix.mapPoints(point);
        }
    }

    /**
     * Wrap icon centred vertically on the right edge; only the x sign matters.
     */
    public final void locateWrapHandle(float[] point, boolean useSign) {
        OverlayTransform transform = overlay.getTransform();

        float sign = GeometryUtils.sign(transform.getScaleX());

        point[1] = overlay.getHeight() / 2f;

        if (sign > 0) {
            //max
            point[0] = overlay.getWidth();

        } else {
            // Mirrored case: x is pulled in from getWidth() by the icon width divided by
            // getDisplayedWidth(), in the same way the copy icon handles y.
            point[0] = overlay.getWidth() - wrapHandleSize.x / transform.getDisplayedWidth();
        }

        if (useSign) {
            HandlePositions.toWorld(overlay, point);
        } else {
            HandlePositions.fillCenter(overlay, pivotPoint);
            Matrix m = transform.getFullMatrix();

            m.postRotate(-transform.getRotation(), pivotPoint[0], pivotPoint[1]);
            m.mapPoints(point);
            point[0] += wrapHandleSize.x / 2;

            rotateMatrix.setRotate(transform.getRotation(), pivotPoint[0], pivotPoint[1]);
            rotateMatrix.mapPoints(point);
        }
    }

    /**
     * Static factory that only calls the constructor.
     */
    public static TransformHandles create(AbstractOverlay overlay) {
        return new TransformHandles(overlay);
    }

    /**
     * Loads each icon and sets its bounds relative to its anchor point. The half-size offsets
     * added in each locate method with useSign false point at the centre of these bounds.
     */
    public final void loadHandles(Resources resources) {
        scaleHandle = ResourcesCompat.getDrawable(resources, R.drawable.ic_aspect_ratio_handle_24dp, null);
        if (scaleHandle != null) {
            // Scale icon bounds start at the anchor and extend right and down.
            scaleHandle.setBounds(0, 0, scaleHandle.getIntrinsicWidth(), scaleHandle.getIntrinsicHeight());
        }
        scaleTopHandle = ResourcesCompat.getDrawable(resources, R.drawable.ic_compare_arrows_vertical_handle_24dp, null);
        if (scaleTopHandle != null) {
            // Top and left scale icons sit outside their edge: the top one above the anchor and
            // centred across it, the left one to the left and centred vertically.
            scaleTopHandle.setBounds(-scaleTopHandle.getIntrinsicWidth()/2, -scaleTopHandle.getIntrinsicHeight(), scaleTopHandle.getIntrinsicWidth()/2, 0);
        }

        scaleLeftHandle = ResourcesCompat.getDrawable(resources, R.drawable.ic_compare_arrows_horizontal_handle_24dp, null);
        if (scaleLeftHandle != null) {
            scaleLeftHandle.setBounds(-scaleLeftHandle.getIntrinsicWidth(), -scaleLeftHandle.getIntrinsicHeight()/2, 0, scaleLeftHandle.getIntrinsicHeight()/2);
        }

        rotateHandle = ResourcesCompat.getDrawable(resources, R.drawable.ic_loop_handle_24dp, null);
        if (rotateHandle != null) {
            rotateHandle.setBounds(0, -rotateHandle.getIntrinsicHeight(), rotateHandle.getIntrinsicWidth(), 0);
        }

        deleteHandle = ResourcesCompat.getDrawable(resources, R.drawable.ic_close_handle_24dp, null);
        if (deleteHandle != null) {
            deleteHandle.setBounds(-deleteHandle.getIntrinsicWidth(), -deleteHandle.getIntrinsicHeight(), 0, 0);
        }

        editHandle = ResourcesCompat.getDrawable(resources, R.drawable.ic_pencil_outline_handle_24dp, null);
        if (editHandle != null) {
            editHandle.setBounds(-editHandle.getIntrinsicWidth(), 0, 0, editHandle.getIntrinsicHeight());
        }

        copyHandle = ResourcesCompat.getDrawable(resources, R.drawable.ic_content_copy_handle_24dp, null);
        if (copyHandle != null) {
            copyHandle.setBounds(-copyHandle.getIntrinsicWidth()/2, 0, copyHandle.getIntrinsicWidth()/2, copyHandle.getIntrinsicHeight());
        }

        wrapHandle = ResourcesCompat.getDrawable(resources, R.drawable.ic_wrap_text_handle_24dp, null);
        if (wrapHandle != null) {
            wrapHandle.setBounds(0, -wrapHandle.getIntrinsicHeight()/2, wrapHandle.getIntrinsicWidth(), wrapHandle.getIntrinsicHeight()/2);
        }

        // The highlight shares the wrap icon's bounds so it sits exactly behind the icon; this
        // line reads wrapHandle, so wrapHandle must already be loaded.
        wrapBackground = ContextCompat.getDrawable(AddTextApplication.getInstance(), R.drawable.oval_reddish);
        if (wrapBackground != null) {
            wrapBackground.setBounds(0, -wrapHandle.getIntrinsicHeight()/2, wrapHandle.getIntrinsicWidth(), wrapHandle.getIntrinsicHeight()/2);
        }
    }

    /**
     * After a pointer lifts, refills both slots from the remaining pointers, skipping the lifting
     * index and keeping at most two. For example, with three pointers and index 1 lifting, indices
     * 0 and 2 fill slots 0 and 1, and start equals current so the next move has no jump.
     */
    public final void capturePointers(MotionEvent event) {
        int startIdx = 0;
        for (int idx = 0; idx < event.getPointerCount(); idx++) {
            if (idx != event.getActionIndex() && startIdx < 2) {
                startPoints[startIdx].set(event.getX(idx), event.getY(idx));
                currentPoints[startIdx].set(startPoints[startIdx]);
                startIdx++;
            }
        }
    }


    /**
     * Draws nothing unless handles are enabled. Draws the frame in world space, then rotates the
     * canvas about the overlay centre and draws each icon at its anchor.
     */
    @Override
    public void onDraw(Canvas canvas) {
        if (!handlesEnabled) {
            return;
        }

        // The outer save is matched by the restore at the end, which undoes the rotation applied
        // below.
        canvas.save();

        // outline of the overlay, drawn twice for contrast
        HandlePositions.fillTopLeft(overlay, handlePoint);
        // handlePoint and anchorPoint take turns holding the next corner, so each edge reuses the
        // corner computed for the previous one.
        HandlePositions.fillTopRight(overlay, anchorPoint);
        canvas.drawLine(handlePoint[0], handlePoint[1], anchorPoint[0], anchorPoint[1], strokePaint);
        canvas.drawLine(handlePoint[0], handlePoint[1], anchorPoint[0], anchorPoint[1], fillPaint);

        HandlePositions.fillBottomRight(overlay, handlePoint);
        canvas.drawLine(anchorPoint[0], anchorPoint[1], handlePoint[0], handlePoint[1], strokePaint);
        canvas.drawLine(anchorPoint[0], anchorPoint[1], handlePoint[0], handlePoint[1], fillPaint);

        HandlePositions.fillBottomLeft(overlay, anchorPoint);
        canvas.drawLine(handlePoint[0], handlePoint[1], anchorPoint[0], anchorPoint[1], strokePaint);
        canvas.drawLine(handlePoint[0], handlePoint[1], anchorPoint[0], anchorPoint[1], fillPaint);

        HandlePositions.fillTopLeft(overlay, handlePoint);
        canvas.drawLine(anchorPoint[0], anchorPoint[1], handlePoint[0], handlePoint[1], strokePaint);
        canvas.drawLine(anchorPoint[0], anchorPoint[1], handlePoint[0], handlePoint[1], fillPaint);

        HandlePositions.fillCenter(overlay, handlePoint);
        // After this rotation the locate calls use useSign true, because their points are not yet
        // rotated.
        canvas.rotate(overlay.getTransform().getRotation(), handlePoint[0], handlePoint[1]);

        canvas.save();
        // Each icon gets its own save and restore so one icon's translation does not add to the
        // next.
        locateRotateHandle(handlePoint, true);
        canvas.translate(handlePoint[0], handlePoint[1]);
        rotateHandle.draw(canvas);
        canvas.restore();

        canvas.save();
        locateScaleHandle(handlePoint, true);
        canvas.translate(handlePoint[0], handlePoint[1]);
        scaleHandle.draw(canvas);
        canvas.restore();

        canvas.save();
        locateDeleteHandle(handlePoint, true);
        canvas.translate(handlePoint[0], handlePoint[1]);
        deleteHandle.draw(canvas);
        canvas.restore();

        if (overlay.isEditable()) {
            canvas.save();
            locateEditHandle(handlePoint, true);
            canvas.translate(handlePoint[0], handlePoint[1]);
            editHandle.draw(canvas);
            canvas.restore();
        }

        canvas.save();
        locateCopyHandle(handlePoint, true);
        canvas.translate(handlePoint[0], handlePoint[1]);
        copyHandle.draw(canvas);
        canvas.restore();

        if (canWrapText()) {
            canvas.save();
            locateWrapHandle(handlePoint, true);
            canvas.translate(handlePoint[0], handlePoint[1]);
            // The highlight behind the wrap icon is drawn only in this onboarding state, and it is
            // drawn first so the icon covers it.
            if (OnboardingHelper.isOnboardingEnabled() && "EDITOR_CHANGE_TEXT_WRAP".equals(OnboardingHelper.getOnBoardingState())) {
                wrapBackground.draw(canvas);
            }
            wrapHandle.draw(canvas);
            canvas.restore();
        }

        // The edge scale icons are drawn only while handles are not hidden.
        if (!handlesHidden) {
            canvas.save();
            locateScaleTopHandle(handlePoint, true);
            canvas.translate(handlePoint[0], handlePoint[1]);
            scaleTopHandle.draw(canvas);
            canvas.restore();

            canvas.save();
            locateScaleLeftHandle(handlePoint, true);
            canvas.translate(handlePoint[0], handlePoint[1]);
            scaleLeftHandle.draw(canvas);
            canvas.restore();
        }


        canvas.restore();
    }

    /**
     * Left-edge scale icon, vertically centred; it extends left from its anchor.
     */
    public final void locateScaleLeftHandle(float[] point, boolean useSign) {
        OverlayTransform transform = overlay.getTransform();

        float signX = GeometryUtils.sign(transform.getScaleX());


        point[1] = overlay.getHeight() / 2f;

        if (signX > 0) {
            //left
            point[0] = 0;
        } else {
            // Mirrored case moves the anchor inward by the icon width divided by
            // getDisplayedWidth(), measured from x = 0.
            point[0] = 0 + scaleLeftHandleSize.x / transform.getDisplayedWidth();
        }


        if (useSign) {
            HandlePositions.toWorld(overlay, point);
        } else {
            HandlePositions.fillCenter(overlay, pivotPoint);
            Matrix m = transform.getFullMatrix();

            m.postRotate(-transform.getRotation(), pivotPoint[0], pivotPoint[1]);
            m.mapPoints(point);
            // The icon lies left of its anchor, so its centre is half a width to the left.
            point[0] -= scaleLeftHandleSize.x / 2;

            rotateMatrix.setRotate(transform.getRotation(), pivotPoint[0], pivotPoint[1]);
            rotateMatrix.mapPoints(point);
        }

    }

    /**
     * Top-edge scale icon, horizontally centred; it extends up from its anchor.
     */
    public final void locateScaleTopHandle(float[] point, boolean useSign) {
        OverlayTransform transform = overlay.getTransform();

        float signY = GeometryUtils.sign(transform.getScaleY());


        point[0] = overlay.getWidth() / 2f;

        if (signY > 0) {
            //top
            point[1] = 0;
        } else {
            // Mirrored case moves the anchor down from y = 0 by the icon height divided by
            // getDisplayedHeight().
            point[1] = 0 + scaleTopHandleSize.y / transform.getDisplayedHeight();
        }


        if (useSign) {
            HandlePositions.toWorld(overlay, point);
        } else {
            HandlePositions.fillCenter(overlay, pivotPoint);
            Matrix m = transform.getFullMatrix();

            m.postRotate(-transform.getRotation(), pivotPoint[0], pivotPoint[1]);
            m.mapPoints(point);
            // The icon lies above its anchor, so its centre is half a height up.
            point[1] -= scaleTopHandleSize.y / 2;

            rotateMatrix.setRotate(transform.getRotation(), pivotPoint[0], pivotPoint[1]);
            rotateMatrix.mapPoints(point);
        }

    }

    /**
     * Handles one MotionEvent. It sets eventConsumed for the caller, updates activeGesture and
     * applies the step between the previous and current event for the running gesture.
     */
    @Override
    public void onTouch(MotionEvent event) {
        OverlayTransform transform = overlay.getTransform();
        eventConsumed = false;
        // Only pointer indices 0 and 1 are read; a third finger is not tracked here.
        currentPoints[0].set(event.getX(0), event.getY(0));
        if (event.getPointerCount() > 1) {
            currentPoints[1].set(event.getX(1), event.getY(1));
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Clears the previous gesture's state before the new hit test.
                resetGesture();
                activeGesture = hitTest(currentPoints[0].x, currentPoints[0].y);

                Logger.debug("handle", "activeGesture=" + activeGesture);
                activePointerId = event.getPointerId(0);

                // A down that hits nothing is not consumed.
                eventConsumed = activeGesture != null;

                lastDownPoint.set(currentPoints[0]);
                tapPending = true;

                // onMoved is called when a transform gesture starts, but not when the down lands
                // on an action icon.
                if (activeGesture != null && activeGesture.isTransform() && this.eventListener != null) {
                    this.eventListener.onMoved(overlay);
                }

                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger cancels any pending tap and restarts rotation snapping for the
                // new pair of fingers.
                tapPending = false;
                rotator.reset();

                // Either finger on the overlay body or any handle except rotate switches to PINCH;
                // two fingers that only touch the rotate handle or empty space keep the current
                // gesture.
                if (activeGesture != Gesture.PINCH) {
                    Gesture handlerLimitation = hitTest(currentPoints[1].x, currentPoints[1].y);
                    Gesture otherHandlerLimitation = hitTest(currentPoints[0].x, currentPoints[0].y);

                    if ((handlerLimitation != null && handlerLimitation != Gesture.ROTATE)
                            || (otherHandlerLimitation != null && otherHandlerLimitation != Gesture.ROTATE)) {
                        activeGesture = Gesture.PINCH;
                    }
                }

                eventConsumed = activeGesture != null;
                break;
            case MotionEvent.ACTION_MOVE:
                // Each transform case clears tapPending. PINCH does not need to, because the
                // second finger already did; the action gestures fall to the default case, so a
                // small move on an icon can still end as a tap.
                if (activeGesture != null) {
                    switch (activeGesture) {
                        case SCALE_PROP:
                            applyScaleProp();
                            eventConsumed = true;
                            tapPending = false;
                            break;
                        case WRAP_R:
                            applyWrapWidth();
                            eventConsumed = true;
                            tapPending = false;
                            break;
                        case SCALE_R: /*RIGHT*/
                        case SCALE_T: /*TOP*/
                        case SCALE_L: /*LEFT*/
                        case SCALE_B: /*BOTTOM*/
                            applyScaleDrag(activeGesture);
                            eventConsumed = true;
                            tapPending = false;
                            break;
                        case DRAG:

                            // Because startPoints is the previous event, this is the step since
                            // the last move, not since the down.
                            float diffX = currentPoints[0].x - startPoints[0].x;
                            float diffY = currentPoints[0].y - startPoints[0].y;

                            if (SnapGuides.isSnapping()) {
                                SnapGuides.snapOverlay(overlay, diffX, diffY);
                            } else {
                                OverlaySnapHelper.snapOverlay(overlay, diffX, diffY);
                            }
                            eventConsumed = true;
                            tapPending = false;

                            break;
                        case ROTATE:
                            applyRotate(transform);
                            eventConsumed = true;
                            tapPending = false;
                            break;
                        case PINCH:
                            applyPinch();
                            eventConsumed = true;
                            break;
                        default:
                            eventConsumed = false;
                            break;
                    }
                }

                break;
            case MotionEvent.ACTION_POINTER_UP:

                // Must run before the hit tests below, which read the positions of the remaining
                // fingers from currentPoints.
                capturePointers(event);

                // Lifting the pointer that started the gesture ends it, and the checks below then
                // only clear it.
                if (activePointerId == event.getPointerId(event.getActionIndex())) {
                    activeGesture = null;
                }

                // Two pointers means one remains. A pinch falls back to DRAG if the remaining
                // finger is on the overlay body; otherwise the gesture ends.
                if (event.getPointerCount() == 2) {
                    if (activeGesture == Gesture.PINCH) {
                        if (hitTest(currentPoints[0].x, currentPoints[0].y) == Gesture.DRAG) {
                            activeGesture = Gesture.DRAG;
                        } else {
                            activeGesture = null;
                        }
                    } else {
                        activeGesture = null;
                    }
                } else {
                    // With three or more pointers, the gesture becomes a pinch if either remaining
                    // tracked finger is on the body.
                    if (hitTest(currentPoints[0].x, currentPoints[0].y) == Gesture.DRAG) {
                        activeGesture = Gesture.PINCH;
                    } else if (hitTest(currentPoints[1].x, currentPoints[1].y) == Gesture.DRAG) {
                        activeGesture = Gesture.PINCH;
                    } else {
                        activeGesture = null;
                    }
                }

                // onDeselected is called on every pointer-up, whatever gesture follows.
                if (this.eventListener != null) {
                    this.eventListener.onDeselected(overlay);
                }

                eventConsumed = activeGesture != null;


                break;
            case MotionEvent.ACTION_UP:

                // A tap fires only if it was never cancelled and the finger lifts on the same
                // gesture target it went down on.
                if (tapPending && this.eventListener != null && activeGesture != null && activeGesture == hitTest(currentPoints[0].x, currentPoints[0].y)) {

                    switch (activeGesture) {
                        case DELETE_ACTION:
                            this.eventListener.onCreated(overlay);
                            break;
                        case EDIT_ACTION:
                            this.eventListener.onRemoved(overlay);
                            break;
                        case COPY_ACTION:
                            this.eventListener.onSelected(overlay);
                            break;
                    }
                }

                // Transforms report onModified, flagging wrap changes; scaling gestures, including
                // pinch, also report onDeselected.
                if (this.eventListener != null && activeGesture != null) {
                    if (activeGesture.isTransform()) {
                        this.eventListener.onModified(overlay, activeGesture == Gesture.WRAP_R);
                    }
                    if (activeGesture.isScaling()) {
                        this.eventListener.onDeselected(overlay);
                    }
                }

                SnapGuides.resetActive();

                eventConsumed = false;
                // Clearing the latch lets the next proportional scale read fresh signs.
                scaleInitialized = false;
                activeGesture = null;
                break;

        }

        // Runs after every action, so on the next event startPoints holds this event's positions.
        startPoints[0].set(currentPoints[0]);
        startPoints[1].set(currentPoints[1]);
    }

    /**
     * Rotates by the angle the finger swept around the transform pivot, mapped to screen, between
     * the previous and current event.
     */
    public final void applyRotate(OverlayTransform transform) {
        handlePoint[0] = overlay.getTransform().getPivotX();
        handlePoint[1] = overlay.getTransform().getPivotY();

        transform.getFullMatrix().mapPoints(handlePoint);

        // Example: pivot at (0, 0), previous touch at (100, 0) and current touch at (0, 100) give
        // atan2 values 0 and pi/2, so the step is 90 degrees.
        double startA = Math.atan2((startPoints[0].y - handlePoint[1]), (startPoints[0].x - handlePoint[0]));
        double currA = Math.atan2((currentPoints[0].y - handlePoint[1]), (currentPoints[0].x - handlePoint[0]));

        // update rotation
        float angle = (float) Math.toDegrees(currA - startA);

        rotator.update(transform.getRotation(), angle, rotatorListener);
    }

    /**
     * Scales one axis from an edge handle using the finger step in the overlay's local axes, so a
     * rotated overlay scales along its own edges.
     */
    public final void applyScaleDrag(Gesture gesture) {
        OverlayTransform transform = overlay.getTransform();

        // startCenter and currentCenter are reused as scratch points for the local positions of
        // the previous and current touch.
        transform.mapPointInverse(startCenter, startPoints[0]);
        transform.mapPointInverse(currentCenter, currentPoints[0]);

        switch (gesture) {
            case SCALE_R: /*RIGHT*/
                // Worked: with getWidth() at 200, a 10 unit step outward gives (20 + 200) / 200 =
                // 1.1.
                float scaleX = ((currentCenter.x - startCenter.x) * 2 + overlay.getWidth()) / overlay.getWidth();
                transform.scaleX(scaleX);
                break;
            case SCALE_T: /*TOP*/
                // For the top edge, moving up (smaller y) grows the overlay. Example: height 100
                // and a 5 unit upward step give (10 + 100) / 100 = 1.1.
                float scaleY = ((startCenter.y - currentCenter.y) * 2 + overlay.getHeight()) / overlay.getHeight();
                transform.scaleY(scaleY);
                break;
            case SCALE_L: /*LEFT*/
                // The left and bottom edges mirror the right and top formulas, with the step
                // direction flipped for the left edge.
                float scaleX2 = ((startCenter.x - currentCenter.x) * 2 + overlay.getWidth()) / overlay.getWidth();
                transform.scaleX(scaleX2);
                break;
            case SCALE_B: /*BOTTOM*/
                float scaleY2 = ((currentCenter.y - startCenter.y) * 2 + overlay.getHeight()) / overlay.getHeight();
                transform.scaleY(scaleY2);
                break;
        }
    }

    /**
     * Returns the gesture under a screen point, or null. The order of checks sets priority: the
     * alternate scale handle for small overlays, then wrap, corner scale and edge scale, then the
     * overlay body, then rotate, delete, edit and copy.
     */
    public Gesture hitTest(float x, float y) {

        // Radii are squared once so each check can compare squared distances without a square
        // root.
        float scaleRadiusSq = scaleHandleRadius * scaleHandleRadius;
        float scaleRadiusAltSq = scaleHandleAltRadius * scaleHandleAltRadius;
        float rotateRadiusSq = rotateHandleRadius * rotateHandleRadius;
        float distortInsideSq = distortInsideRadius;
        float distortOutsideSq = distortOutsideRadius;
        float actionRadiusSq = actionHandleRadius * actionHandleRadius;

        boolean insideOverlay = overlay.containsPoint(x, y);

        //manage handle for small overlays
        if (overlay.getWorldWidth() < altHandlingSize || overlay.getWorldHeight() < altHandlingSize) {
            // For a small overlay the body and an enlarged scale radius are checked first, so a
            // tiny overlay stays easy to drag and resize.
            if (insideOverlay) {
                return Gesture.DRAG;
            }
            locateScaleHandle(handlePoint, false);

            if (GeometryUtils.squaredDistance(handlePoint[0], handlePoint[1], x, y) <= scaleRadiusAltSq) {
                return Gesture.SCALE_PROP;
            }
        }

        // With handles disabled, only dragging the body is possible.
        if (!handlesEnabled) {
            if (insideOverlay) {
                return Gesture.DRAG;
            }
            return null;
        }

        // The wrap handle is hit-testable only when it is drawn.
        if (canWrapText()) {
            locateWrapHandle(handlePoint, false);
            if (GeometryUtils.squaredDistance(handlePoint[0], handlePoint[1], x, y) <= actionRadiusSq) {
                return Gesture.WRAP_R;
            }
        }

        // The scale handles are checked before the body, so a touch on a handle that overlaps the
        // overlay scales instead of dragging.
        locateScaleHandle(handlePoint, false);
        if (GeometryUtils.squaredDistance(handlePoint[0], handlePoint[1], x, y) <= scaleRadiusSq) {
            return Gesture.SCALE_PROP;
        }
        locateScaleLeftHandle(handlePoint, false);
        if (GeometryUtils.squaredDistance(handlePoint[0], handlePoint[1], x, y) <= actionRadiusSq) {
            return Gesture.SCALE_L;
        }
        locateScaleTopHandle(handlePoint, false);
        if (GeometryUtils.squaredDistance(handlePoint[0], handlePoint[1], x, y) <= actionRadiusSq) {
            return Gesture.SCALE_T;
        }

        // drag overlay if inside
        if (insideOverlay) {
            return Gesture.DRAG;
        }

        // Rotate and the action icons can only win outside the overlay, because a touch inside has
        // already returned DRAG.
        locateRotateHandle(handlePoint, false);
        if (GeometryUtils.squaredDistance(handlePoint[0], handlePoint[1], x, y) <= rotateRadiusSq) {
            return Gesture.ROTATE;
        }

        locateDeleteHandle(handlePoint, false);
        if (GeometryUtils.squaredDistance(handlePoint[0], handlePoint[1], x, y) <= actionRadiusSq) {
            return Gesture.DELETE_ACTION;
        }

        locateEditHandle(handlePoint, false);
        // The edit icon is tested only when the overlay is editable, matching when onDraw shows
        // it.
        if (overlay.isEditable() && GeometryUtils.squaredDistance(handlePoint[0], handlePoint[1], x, y) <= actionRadiusSq) {
            return Gesture.EDIT_ACTION;
        }

        locateCopyHandle(handlePoint, false);
        if (GeometryUtils.squaredDistance(handlePoint[0], handlePoint[1], x, y) <= actionRadiusSq) {
            return Gesture.COPY_ACTION;
        }

        return null;
    }

    /**
     * Replaces any earlier listener; passing null clears it.
     */
    public void setListener(ChangeListener listener) {
        this.listener = listener;
    }
}
