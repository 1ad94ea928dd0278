/*
 * Lets the user warp an overlay by dragging four corner handles, or drag the whole overlay when a
 * touch lands elsewhere on it. The corner arrays hold the overlay's rectangle mapped through its
 * transform when handles were last reset, and the handle arrays hold where each corner should go.
 * applyMatrix builds a four-point warp from corners to handles, applies baseMatrix first, and
 * writes the result to the overlay's transform. onTouch picks the nearest handle on ACTION_DOWN,
 * moves it on ACTION_MOVE, and resets handles after an overlay drag ends, while onDraw outlines
 * the overlay and draws a handle icon at each corner.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import androidx.core.content.res.ResourcesCompat;

import com.next.atextxt.AddTextApplication;
import com.next.atextxt.R;
import com.next.atextxt.overlay.AbstractOverlay;
import com.next.atextxt.overlay.BitmapOverlay;
import com.next.atextxt.transform.OverlayTransform;

/**
 * 镜片效果的覆盖层交互处理器
 *
 */
public class LensOverlayTouchHandler extends OverlayController<AbstractOverlay>
{
	/** Image 的左上角手柄 */
	private static final int HANDLE_TOP_LEFT = 0;
	/** Image 右手上的手柄 */
	private static final int HANDLE_TOP_RIGHT = 1;
	/** Image 左下角手柄 */
	private static final int HANDLE_BOTTOM_LEFT = 2;
	/** Image 右下角的手柄 */
	private static final int HANDLE_BOTTOM_RIGHT = 3;

	/** 图像的四角转化 */
	public float[] handleTopLeft = new float[2];
	/** 图像的四角转换 */
	public float[] handleTopRight = new float[2];
	/** 图像底角转换 */
	public float[] handleBottomLeft = new float[2];
	/** 图像底角转换. */
	public float[] handleBottomRight = new float[2];
	/**
	 * Holds the same four arrays as the handle fields, in HANDLE_* index order, so changing
	 * handles[i] changes the named handle; reassigning a handle field to a new array would break
	 * this link.
	 */
	public float[] handles[] = new float[][] { handleTopLeft, handleTopRight, handleBottomLeft, handleBottomRight };

	/** Image 的左上角 */
	public float[] cornerTopLeft = new float[2];
	/** Image 的右上角映像 */
	public float[] cornerTopRight = new float[2];
	/** Image 的左下角 */
	public float[] cornerBottomLeft = new float[2];
	/** Image 的右下角映像. */
	public float[] cornerBottomRight = new float[2];

	public final Paint fillPaint;
	public final Paint strokePaint;
	public final Drawable handleDrawable;
	/** 手柄的触摸半径 */
	public final float touchSlop;

	/**
	 * Scratch distances indexed by the HANDLE_* constants, overwritten by both onTouch and
	 * isNearHandle.
	 */
	public float[] distances = new float[4];
	/**
	 * Latest touch in the space of the handles, after undoing the camera; shared by onTouch and
	 * isNearHandle.
	 */
	public float[] touchPoint = new float[2];
	/**
	 * Warp built by applyMatrix; it must be non-null before applyMatrix runs, which the update
	 * methods and a handle hit on ACTION_DOWN ensure by assigning a fresh Matrix.
	 */
	public Matrix matrix;
	/**
	 * Overlay matrix captured by resetHandles; applyMatrix pre-concatenates it so it acts on a
	 * point before the corner-to-handle warp does.
	 */
	public Matrix baseMatrix;
	/**
	 * Previous touch in handle space, so each ACTION_MOVE adds only the step since the last event.
	 */
	public float lastX, lastY;
	/**
	 * Previous raw screen position during an overlay drag; the snap helpers receive the step since
	 * the last event, not the total since ACTION_DOWN.
	 */
	public float moveStartX, moveStartY;
	/**
	 * Points at one of the four handle arrays while a handle is dragged, and is null otherwise.
	 */
	public float[] activeHandle;
	public boolean isMovingOverlay;

	public LensOverlayTouchHandler(AbstractOverlay overlay)
	{
		super(overlay);
		// resetHandles needs only the overlay, so it can run before the paints are built; it also
		// sets baseMatrix, which applyMatrix requires.
		resetHandles();

		fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setColor(0xffffffff);

		strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		strokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
		strokePaint.setColor(0xff000000);
		strokePaint.setAlpha(128);
		strokePaint.setStrokeWidth(3);

		handleDrawable = ResourcesCompat.getDrawable(AddTextApplication.getInstance().getResources(), R.drawable.ic_lens_handle_24dp, null);
		if (handleDrawable != null)
		{
			// Bounds are centred on the origin, so translating the canvas to a point draws the
			// icon centred on that point.
			handleDrawable.setBounds(-handleDrawable.getIntrinsicWidth() / 2, -handleDrawable.getIntrinsicHeight() / 2,
					handleDrawable.getIntrinsicWidth() / 2, handleDrawable.getIntrinsicHeight() / 2);
		}

		// Touch radius in screen pixels; onTouch scales handle-space distances to pixels before
		// comparing with it.
		touchSlop = DensityUtils.dpToPx(36.0F);
	}

	public static LensOverlayTouchHandler create(AbstractOverlay overlay)
	{
		return new LensOverlayTouchHandler(overlay);
	}

	public void updateLeftHandles()
	{
		//左侧手柄上下移动。
		float diffX = cornerBottomLeft[1] - cornerTopLeft[1];
		// Example: left corners at y 0 and y 100 give diffX 100, so the top-left handle goes to y
		// -100 and the bottom-left to y 200, stretching the left edge to three times its length; x
		// values stay unchanged.
		handleTopLeft[1] = cornerTopLeft[1] - diffX;
		handleBottomLeft[1] = cornerBottomLeft[1] + diffX;

		// A fresh matrix is assigned because matrix stays null until a handle is first touched,
		// and applyMatrix uses it directly.
		matrix = new Matrix();
		applyMatrix();
		
	}

	public void updateRightHandles(){
		//右手柄上下移动。
		float diffX = cornerBottomRight[1] - cornerTopRight[1];
		// Same stretch as on the left, using the right edge's own height.
		handleTopRight[1] = cornerTopRight[1] - diffX;
		handleBottomRight[1] = cornerBottomRight[1] + diffX;

		matrix = new Matrix();
		applyMatrix();

	}

	public void updateTopHandles(){
		//上方手柄的上下移动。
		final float diffX = cornerBottomLeft[1] - cornerTopLeft[1];
		// Example for a 200 by 100 overlay at the origin: diffX 100 and diffY 50, so the top-left
		// handle moves to (50, -100) and the top-right to (150, -100), raising and narrowing the
		// top edge.
		final float diffY = (cornerTopRight[0] - cornerTopLeft[0]) / 4;
		handleTopLeft[1] = cornerTopLeft[1] - diffX;
		handleTopLeft[0] = cornerTopLeft[0] + diffY;
		
		handleTopRight[1] = cornerTopRight[1] - diffX;
		handleTopRight[0] = cornerTopRight[0] - diffY;

		matrix = new Matrix();
		applyMatrix();

	}

	public void updateBottomHandles(){
		//下手柄的上下移动。
		final float diffX = cornerBottomLeft[1] - cornerTopLeft[1];
		// Mirrors updateTopHandles: the same 200 by 100 overlay puts the bottom handles at (50,
		// 200) and (150, 200); both sides use the left edge's height for diffX.
		final float diffY = (cornerTopRight[0] - cornerTopLeft[0]) / 4;
		handleBottomLeft[1] = cornerBottomLeft[1] + diffX;
		handleBottomLeft[0] = cornerBottomLeft[0] + diffY;

		handleBottomRight[1] = cornerBottomRight[1] + diffX;
		handleBottomRight[0] = cornerBottomRight[0] - diffY;

		matrix = new Matrix();
		applyMatrix();
	}
		
	/**
	 * Applies the transformation matrix in accordance to the current handle posititions and
	 * immediately appiles the new transformation to the overlay.
	 * 将转换矩阵应用到当前手柄的文位置，并立即将新的转换应用到覆盖层。
	 */
	public final void applyMatrix(){
		// Point order in from and to must match, because setPolyToPoly pairs each source point
		// with the target at the same index; four pairs give a full perspective warp.
		float[] from = new float[8];
		from[0] = cornerTopLeft[0];
		from[1] = cornerTopLeft[1];
		from[2] = cornerTopRight[0];
		from[3] = cornerTopRight[1];
		from[4] = cornerBottomLeft[0];
		from[5] = cornerBottomLeft[1];
		from[6] = cornerBottomRight[0];
		from[7] = cornerBottomRight[1];

		float[] to = new float[8];
		to[0] = handleTopLeft[0];
		to[1] = handleTopLeft[1];
		to[2] = handleTopRight[0];
		to[3] = handleTopRight[1];
		to[4] = handleBottomLeft[0];
		to[5] = handleBottomLeft[1];
		to[6] = handleBottomRight[0];
		to[7] = handleBottomRight[1];

		// setPolyToPoly replaces whatever matrix held, so earlier warps do not pile up; preConcat
		// then makes baseMatrix act on a point before the warp.
		matrix.setPolyToPoly(from, 0, to, 0, 4);
		matrix.preConcat(baseMatrix);
		overlay.getTransform().setMatrix(matrix);
		overlay.setSelected(true);
	}

	/**
	 * 重设交互框的手柄与角点位置。
	 */
	public void resetHandles() {

		// The chained assignment sets all four values to 0, placing the top-left corner and handle
		// at the local origin.
		cornerTopLeft[0] = handleTopLeft[0] = cornerTopLeft[1] = handleTopLeft[1] = 0;
		cornerTopRight[0] = handleTopRight[0] = overlay.getWidth();
		cornerTopRight[1] = handleTopRight[1] = 0;
		cornerBottomLeft[0] = handleBottomLeft[0] = 0;
		cornerBottomLeft[1] = handleBottomLeft[1] = overlay.getHeight();
		cornerBottomRight[0] = handleBottomRight[0] = overlay.getWidth();
		cornerBottomRight[1] = handleBottomRight[1] = overlay.getHeight();

		// Each two-element array is one point, so every mapPoints call maps a single corner or
		// handle from local into transformed coordinates, leaving handles equal to corners and the
		// warp at identity.
		Matrix matrix = overlay.getTransform().getMatrix();
		matrix.mapPoints(handleTopLeft);
		matrix.mapPoints(cornerTopLeft);
		matrix.mapPoints(handleTopRight);
		matrix.mapPoints(cornerTopRight);
		matrix.mapPoints(handleBottomLeft);
		matrix.mapPoints(cornerBottomLeft);
		matrix.mapPoints(handleBottomRight);
		matrix.mapPoints(cornerBottomRight);

		// Later warps are measured from this matrix, so applyMatrix with untouched handles
		// reproduces the current transform.
		baseMatrix = matrix;
	}

	/**
	 * Resets the handles and enables the overlay to reset itself to its
	 * initial size both forgetting all previous modifications the size,
	 * position and rotation.
	 */
	public void resetToInitialSize(){
		// Only the camera is kept from the old transform; the overlay and the new transform are
		// linked both ways before any fitting runs.
		OverlayTransform newTransform = new OverlayTransform(overlay.getTransform().getCamera());
		overlay.setTransform(newTransform);
		newTransform.setOverlay(overlay);

		// A bitmap with a resource id is fitted to the sticker size, a bitmap without one to the
		// photo size, and any other overlay to the text reset size, each read in pixels.
		if (overlay instanceof BitmapOverlay)
		{
			if (((BitmapOverlay) overlay).hasResourceId()) 
			{
				OverlayFitUtils.fitOverlayToSize(overlay,
						AddTextApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.sticker_initial_size));
			} else
			{
				OverlayFitUtils.fitOverlayToSize(overlay,
						AddTextApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.photo_initial_size));
						/*照片初始大小in pixels*/
			}
		} 
		else
		{
			OverlayFitUtils.fitOverlayToSize(overlay,
					AddTextApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.text_reset_size));
		}
		// Handles are reset after fitting, so the corners follow the new transform and baseMatrix
		// is the new matrix.
		resetHandles();
		overlay.setSelected(false);
	}

	@Override
	public void onDraw(Canvas canvas)
	{
		// Top
		HandlePositions.fillTopLeft(overlay, handlePoint);
		// handlePoint and anchorPoint take turns as the shared end, so each edge reuses the corner
		// found for the previous one; top-left is filled again at the end to close the outline.
		HandlePositions.fillTopRight(overlay, anchorPoint);
		// Each edge is drawn twice: a half-transparent black line of width 3, then a white line in
		// the fill paint's default width on top.
		canvas.drawLine(handlePoint[0], handlePoint[1], anchorPoint[0], anchorPoint[1], strokePaint);
		canvas.drawLine(handlePoint[0], handlePoint[1], anchorPoint[0], anchorPoint[1], fillPaint);
		// Right
		HandlePositions.fillBottomRight(overlay, handlePoint);
		canvas.drawLine(anchorPoint[0], anchorPoint[1], handlePoint[0], handlePoint[1], strokePaint);
		canvas.drawLine(anchorPoint[0], anchorPoint[1], handlePoint[0], handlePoint[1], fillPaint);
		// Bottom
		HandlePositions.fillBottomLeft(overlay, anchorPoint);
		canvas.drawLine(handlePoint[0], handlePoint[1], anchorPoint[0], anchorPoint[1], strokePaint);
		canvas.drawLine(handlePoint[0], handlePoint[1], anchorPoint[0], anchorPoint[1], fillPaint);
		// Left
		HandlePositions.fillTopLeft(overlay, handlePoint);
		canvas.drawLine(anchorPoint[0], anchorPoint[1], handlePoint[0], handlePoint[1], strokePaint);
		canvas.drawLine(anchorPoint[0], anchorPoint[1], handlePoint[0], handlePoint[1], fillPaint);

		HandlePositions.fillCenter(overlay, handlePoint);

		// The canvas is rotated about the overlay center so the handle icons follow the overlay's
		// rotation. The rotation is undone at the end so overlays drawn later are not rotated.
		canvas.save();
		canvas.rotate(overlay.getTransform().getRotation(), handlePoint[0], handlePoint[1]);

		// Handle Top Left
		canvas.save();
		// Icons are placed from the overlay's local corner coordinates, not from the handle
		// arrays.
		locateCornerUnrotated(0, 0);

		canvas.translate(handlePoint[0], handlePoint[1]);
		handleDrawable.draw(canvas);
		canvas.restore();

		// Handle Top Right
		canvas.save();
		locateCornerUnrotated(overlay.getWidth(), 0);
		canvas.translate(handlePoint[0], handlePoint[1]);
		handleDrawable.draw(canvas);
		canvas.restore();

		// Handle Bottom Right
		canvas.save();
		locateCornerUnrotated(overlay.getWidth(), overlay.getHeight());
		canvas.translate(handlePoint[0], handlePoint[1]);
		handleDrawable.draw(canvas);
		canvas.restore();

		// Handle Bottom Left
		canvas.save();
		locateCornerUnrotated(0, overlay.getHeight());
		canvas.translate(handlePoint[0], handlePoint[1]);
		handleDrawable.draw(canvas);
		canvas.restore();
		canvas.restore();

	}

	/**
	 * Puts the screen position of a local corner, with the overlay's rotation left out, into
	 * handlePoint; the canvas rotation in onDraw then brings it onto the corner.
	 */
	public final void locateCornerUnrotated(float x, float y)
	{
		handlePoint[0] = x;
		handlePoint[1] = y;
		HandlePositions.toWorld(overlay, handlePoint);
	}

	@Override
	public void onTouch(MotionEvent event)
	{
		final int action = event.getAction();

		touchPoint[0] = event.getX();
		touchPoint[1] = event.getY();
		// Undoing the camera puts the touch in the same space as the handles, so distances and
		// drag steps compare like with like.
		overlay.getTransform().getCamera().invertMapPoints(touchPoint);

		switch (action)
		{
		case MotionEvent.ACTION_DOWN:
			resetGesture();

			distances[HANDLE_TOP_LEFT] = GeometryUtils.distance(touchPoint[0],
					touchPoint[1], handleTopLeft[0], handleTopLeft[1]);
			distances[HANDLE_TOP_RIGHT] = GeometryUtils.distance(touchPoint[0],
					touchPoint[1], handleTopRight[0], handleTopRight[1]);
			distances[HANDLE_BOTTOM_LEFT] = GeometryUtils.distance(touchPoint[0],
					touchPoint[1], handleBottomLeft[0], handleBottomLeft[1]);
			distances[HANDLE_BOTTOM_RIGHT] = GeometryUtils.distance(touchPoint[0],
					touchPoint[1], handleBottomRight[0], handleBottomRight[1]);

			int closestHandle = 0;
			// The strict comparison keeps the lower index on ties, so an exact tie favours
			// top-left, then top-right, then bottom-left.
			for (int i = 1; i < 4; i++)
			{
				if (distances[i] < distances[closestHandle])
				{
					closestHandle = i;
				}
			}

			activeHandle = handles[closestHandle];

			// Multiplying by the camera's x scale turns a handle-space distance back into screen
			// pixels; for example, 20 units at scale 1.5 is 30 pixels, which counts as a hit only
			// if it is below touchSlop.
			if (distances[closestHandle] * overlay.getTransform().getCamera().getScaleX() < touchSlop)
			{
				// A handle hit starts from a fresh matrix and records the touch as the origin of
				// the first move step.
				matrix = new Matrix();
				lastX = touchPoint[0];
				lastY = touchPoint[1];
			} else
			{
				activeHandle = null;
				// The overlay hit test uses raw screen coordinates, unlike the handle test.
				isMovingOverlay = overlay.containsPoint(event.getX(), event.getY());

				if (isMovingOverlay)
				{
					moveStartX = event.getX();
					moveStartY = event.getY();
				}
			}

			// The event counts as consumed only when a handle or the overlay itself was hit.
			eventConsumed = activeHandle != null || isMovingOverlay;

			if (eventListener != null)
			{
				eventListener.onMoved(overlay);
			}
			break;
		case MotionEvent.ACTION_MOVE:

			if (activeHandle != null)
			{
				// Moving the handle by the step since the last event keeps it at a fixed offset
				// from the finger; applyMatrix then warps the overlay immediately.
				activeHandle[0] += touchPoint[0] - lastX;
				activeHandle[1] += touchPoint[1] - lastY;
				lastX = touchPoint[0];
				lastY = touchPoint[1];
				applyMatrix();
				eventConsumed = true;
			}else if (isMovingOverlay)
			{
				// Despite the names, these are raw pixel steps since the last move event;
				// SnapGuides.isSnapping decides which snap helper applies them.
				final float changePctX = event.getX() - moveStartX;
				final float changePctY = event.getY() - moveStartY;

				if (SnapGuides.isSnapping()) 
				{
					SnapGuides.snapOverlay(overlay, changePctX, changePctY);
				} 						
				else 
				{
					OverlaySnapHelper.snapOverlay(overlay, changePctX, changePctY);
				}

				moveStartX = event.getX();
				moveStartY = event.getY();
				eventConsumed = true;
			}else {
				eventConsumed = false;
			}
			break;

		case MotionEvent.ACTION_UP:
			// After an overlay drag the transform has changed, so handles and baseMatrix are
			// rebuilt from it; after a handle drag they are kept, and the next handle drag keeps
			// warping from the same base.
			if (activeHandle == null && isMovingOverlay)
			{
				resetHandles();
			}

			if (eventListener != null)
			{
				eventListener.onModified(overlay, false);
			}

			// Snap guide state is cleared on every ACTION_UP, whatever was dragged.
			SnapGuides.resetActive();
			
			eventConsumed = false;
			break;

		default:
			// Other actions, such as ACTION_CANCEL, consume nothing and leave the gesture fields
			// as they were.
			eventConsumed = false;
			break;

		}
	}

	/**
	 * Runs the same nearest-handle test as ACTION_DOWN without starting a gesture, though it still
	 * overwrites touchPoint and distances.
	 */
	public boolean isNearHandle(float touchX, float touchY)
	{
		touchPoint[0] = touchX;
		touchPoint[1] = touchY;
		overlay.getTransform().getCamera().invertMapPoints(touchPoint);
		
		distances[HANDLE_TOP_LEFT] = GeometryUtils.distance(touchPoint[0],
				touchPoint[1], handleTopLeft[0], handleTopLeft[1]);
		distances[HANDLE_TOP_RIGHT] = GeometryUtils.distance(touchPoint[0],
				touchPoint[1], handleTopRight[0], handleTopRight[1]);
		distances[HANDLE_BOTTOM_LEFT] = GeometryUtils.distance(touchPoint[0],
				touchPoint[1], handleBottomLeft[0], handleBottomLeft[1]);
		distances[HANDLE_BOTTOM_RIGHT] = GeometryUtils.distance(touchPoint[0],
				touchPoint[1], handleBottomRight[0], handleBottomRight[1]);

		int closestHandle = 0;
		for (int i = 1; i < 4; i++)
		{
			if (distances[i] < distances[closestHandle])
			{
				closestHandle = i;
			}
		}

		return distances[closestHandle] * overlay.getTransform().getCamera().getScaleX() < touchSlop;
	}
}
