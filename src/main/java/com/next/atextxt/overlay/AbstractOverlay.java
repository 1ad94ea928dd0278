/*
 * Base for items drawn on the editing canvas, holding an OverlayTransform, a set of flags and two
 * interaction states. The current state starts as the default TransformHandles; updateState swaps
 * in a lazily created LensOverlayTouchHandler while the overlay is active. Drawing, hit tests and
 * touch events go through whichever state is current. Subclasses supply the content size and
 * drawing, and extend the parcel by writing after this class's fields.
 */
package com.next.atextxt.overlay;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.MotionEvent;

import com.next.atextxt.transform.AbstractTransform;
import com.next.atextxt.transform.OverlayTransform;

import unnamed.LensOverlayTouchHandler;
import unnamed.OverlayController;
import unnamed.OverlayData;
import unnamed.SvgOverlayData;
import unnamed.TextProjectData;
import unnamed.TransformHandles;
import unnamed.BitmapOverlayData;

public abstract class AbstractOverlay implements Parcelable {
	public boolean active;
	/**
	 * Always either defaultState or editState; set by initStates and updateState.
	 */
	public OverlayController<? extends AbstractOverlay> currentState;
	public TransformHandles defaultState;
	public LensOverlayTouchHandler editState;
	public AbstractOverlay.ChangeListener changeListener;
	public EventListener eventListener;
	public boolean flipped;
	public boolean locked = false;
	/**
	 * Values 1 to 4 choose which side's handles applyMode updates; any other value does nothing
	 * there.
	 */
	public int mode;
	public String name;
	public int rotation;
	public boolean selected = false;
	public OverlayTransform transform;
	public boolean visible;

	public AbstractOverlay(String name) {
		this.name = name;
		initStates();
	}

	public AbstractOverlay(String name, OverlayTransform transform) {
		this.name = name;
		this.transform = transform;
		initStates();
	}

	/**
	 * Reads the fields in the same order writeToParcel writes them; a subclass must call this
	 * before reading its own fields.
	 */
	public AbstractOverlay(String name, Parcel in) {
		this.name = name;
		this.transform = in.readParcelable(AbstractTransform.class.getClassLoader());
		if (this.transform != null) {
			this.transform.setOverlay(this);
		}
		this.visible = in.readInt() == 1;
		this.selected = in.readInt() == 1;
		this.active = in.readInt() == 1;
		this.mode = in.readInt();
		this.rotation = in.readInt();
		this.flipped = in.readInt() == 1;
		this.locked = in.readInt() == 1;
		initStates();
	}

	/**
	 * Called from every constructor, so currentState and defaultState start as the same instance;
	 * being final, subclasses cannot change this setup.
	 */
	public final void initStates() {
		this.currentState = this.defaultState = TransformHandles.create(this);
	}

	public boolean isStateEnabled() {
		return this.currentState.isEnabled();
	}

	public void notifyUpdated() {
		if (this.changeListener != null) {
			this.changeListener.onChanged(this);
		}
	}

	/**
	 * Stores the transform as a snapshot and copies the name and selection as they are;
	 * readProjData builds a new OverlayTransform from that snapshot.
	 */
	public void fillProjData(OverlayData projData) {
		projData.name = this.name;
		projData.transform = this.transform.snapshot();
		projData.selected = this.selected;
	}

	public void readProjData(OverlayData projData) {
		this.name = projData.name;
		this.transform = new OverlayTransform(projData.transform);
		this.selected = projData.selected;
	}

	public void setChangeListener(AbstractOverlay.ChangeListener changeListener) {
		this.changeListener = changeListener;
	}

	public void notifyChanged() {
		if (this.changeListener != null) {
			this.changeListener.onChanged(this);
		}
	}

	/**
	 * Passes the listener to whichever states already exist; an edit state created later receives
	 * it in updateState.
	 */
	public void setEventListener(EventListener eventListener) {
		this.eventListener = eventListener;
		if (this.defaultState != null) {
			this.defaultState.setEventListener(eventListener);
		}
		if (this.editState != null) {
			this.editState.setEventListener(eventListener);
		}
	}

	public void applyTransformAction(AbstractTransform.TransformListener listener) {
		if (this.transform != null) {
			this.transform.setListener(listener);
		}
	}

	/**
	 * Draws the content between save and restore under the transform, then draws the state
	 * afterwards, so its handles use the untransformed canvas.
	 */
	public void draw(Canvas canvas) {
		canvas.save();
		this.transform.applyToCanvas(canvas);
		drawContent(canvas);
		canvas.restore();
		drawState(canvas);
	}

	public abstract void drawContent(Canvas canvas);

	public void drawWithTransform(Canvas canvas) {
		canvas.save();
		canvas.concat(transform.getMatrix());
		drawContent(canvas);
		canvas.restore();
	}

	/**
	 * Skips hidden overlays and placeholders, so no handles are shown for them.
	 */
	public void drawState(Canvas canvas) {
		if (isVisible() && !isPlaceholder()) {
			this.currentState.draw(canvas);
		}
	}

	/**
	 * Animates scaleX from its current value to its negation over 300 ms. Each frame passes the
	 * ratio of the new value to the previous one to transform.scaleX, then stores the new value.
	 * Example: starting at 2, frames at 1 and then -1 pass 0.5 and then -1.
	 */
	public void animateFlipVertical(Runnable onComplete) {
		final float[] lastValue = {this.transform.getScaleX()};
		float finalValue = -lastValue[0];
		ValueAnimator animator = ValueAnimator.ofFloat(new float[]{lastValue[0], finalValue});
		animator.setDuration(300);
		animator.addUpdateListener(v -> {
			float f = (Float) v.getAnimatedValue();
			// A zero frame is skipped so that it is never stored as lastValue and then used as a
			// divisor in the next ratio.
			if (f == 0) {
				return;
			}

			transform.scaleX(f / lastValue[0]);

			lastValue[0] = f;
			notifyChanged();
			if (onComplete != null) {
				// onComplete runs only on a frame whose value equals finalValue exactly.
				if (f == finalValue) {
					onComplete.run();
				}
			}
		});

		animator.start();
	}

	public void animateFlipHorizontal(Runnable onComplete) {
		final float[] lastValue = {this.transform.getScaleY()};
		float finalValue = -lastValue[0];
		ValueAnimator animator = ValueAnimator.ofFloat(new float[]{lastValue[0], finalValue});
		animator.setDuration(300);
		animator.addUpdateListener(v -> {
			float f = (Float) v.getAnimatedValue();
			if (f == 0) {
				return;
			}

			transform.scaleY(f / lastValue[0]);

			lastValue[0] = f;
			notifyChanged();
			if (onComplete != null) {
				if (f == finalValue) {
					onComplete.run();
				}
			}
		});

		animator.start();
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setRotation(int rotation) {
		this.rotation = rotation;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public void setFlipped(boolean flipped) {
		this.flipped = flipped;
	}

	/**
	 * Notifies only on an actual change, so repeated calls with the same value stay silent.
	 */
	public void setSelected(boolean selected) {
		if (this.selected != selected) {
			this.selected = selected;
			notifyChanged();
		}
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	/**
	 * When active, creates the edit state once with the current event listener and on later calls
	 * just resets its handles. When inactive, it returns to the default state. Listeners are
	 * notified in both cases.
	 */
	public void updateState() {
		if (this.active) {
			if (this.editState == null) {
				this.editState = LensOverlayTouchHandler.create(this);
				this.editState.setEventListener(this.eventListener);
			} else {
				this.editState.resetHandles();
			}
			this.currentState = this.editState;
		} else {
			this.currentState = this.defaultState;
		}
		notifyChanged();
	}

	/**
	 * Needs editState to exist for modes 1 to 4; updateState creates it while the overlay is
	 * active.
	 */
	public void applyMode() {
		switch (this.mode) {
			case 1:
				this.editState.updateLeftHandles();
				return;
			case 2:
				this.editState.updateRightHandles();
				return;
			case 3:
				this.editState.updateTopHandles();
				return;
			case 4:
				this.editState.updateBottomHandles();
				return;
			default:
				return;
		}
	}

	public boolean isActive() {
		return this.active;
	}

	/**
	 * Invisible overlays and any other state test only the content area. In the default state a
	 * hit on a handle also counts, and in the edit state a point near a handle does.
	 */
	public boolean hitTest(float x, float y) {
		if (!isVisible()) {
			return containsPoint(x, y);
		}
		if (this.currentState == this.defaultState && this.defaultState != null) {
			return containsPoint(x, y) || this.defaultState.hitTest(x, y) != null;
		}
		if (this.currentState != this.editState || this.editState == null) {
			return containsPoint(x, y);
		}
		return containsPoint(x, y) || this.editState.isNearHandle(x, y);
	}

	/**
	 * Maps the point into the overlay's own coordinates through the inverse transform, then checks
	 * it against 0 to width and 0 to height, edges included. Example: with width 100 and height
	 * 50, a point that maps to (120, 10) misses.
	 */
	public boolean containsPoint(float x, float y) {
		float[] points = {x, y};
		this.transform.invertMapPointsInPlace(points);
		return points[0] >= 0.0f && points[0] <= getWidth() && points[1] >= 0.0f && points[1] <= getHeight();
	}

	public OverlayTransform getTransform() {
		return this.transform;
	}

	public TransformHandles getDefaultState() {
		return this.defaultState;
	}

	public LensOverlayTouchHandler getEditState() {
		return this.editState;
	}

	public boolean isFlipped() {
		return this.flipped;
	}

	public boolean isSelected() {
		return this.selected;
	}

	public boolean isVisible() {
		return this.visible;
	}

	public boolean isLocked() {
		return this.locked;
	}

	public OverlayController<? extends AbstractOverlay> getCurrentState() {
		return this.currentState;
	}

	public void applyRotation() {
		if (this.transform != null) {
			this.transform.rotate(this.rotation);
		}
	}

	/**
	 * Locked overlays ignore touch events entirely.
	 */
	public void dispatchTouch(MotionEvent event) {
		if (!this.locked) {
			this.currentState.onTouchEvent(event);
		}
	}

	/**
	 * Shares the other overlay's transform object rather than copying it, and takes only the
	 * transform and the visibility.
	 */
	public void copyFrom(AbstractOverlay overlay) {
		this.transform = overlay.transform;
		this.visible = overlay.visible;
	}

	public void copyTo(AbstractOverlay overlay) {
		overlay.transform = this.transform.withOverlay(overlay);
		overlay.visible = this.visible;
		overlay.selected = this.selected;
	}

	/**
	 * The base returns null; subclasses such as BitmapOverlay build their own OverlayData.
	 */
	public OverlayData toProjData() {
		return null;
	}

	/**
	 * Subclasses that support duplication override this; the base throws.
	 */
	public AbstractOverlay duplicate() {
		throw new UnsupportedOperationException();
	}

	/**
	 * Multiplies the content height by the transform's Y scale and the camera's Y scale, taking
	 * the absolute value so a flipped overlay still has a positive size. Example: height 50,
	 * scaleY -2 and camera 0.5 give 50.
	 */
	public float getWorldHeight() {
		return Math.abs(getHeight() * this.transform.getScaleY() * this.transform.getCamera().getScaleY());
	}

	public float getScaledHeight() {
		return Math.abs(getHeight() * this.transform.getScaleY());
	}

	public float getWorldWidth() {
		return Math.abs(getWidth() * this.transform.getScaleX() * this.transform.getCamera().getScaleX());
	}

	public float getScaledWidth() {
		return Math.abs(getWidth() * this.transform.getScaleX());
	}

	public abstract float getWidth();

	public abstract float getHeight();

	public boolean isEditable() {
		return false;
	}

	public boolean isPlaceholder() {
		return false;
	}

	public void setTransform(OverlayTransform transform) {
		this.transform = transform;
	}

	/**
	 * Picks the subclass from the runtime type of the data; any other type gives null.
	 */
	public static AbstractOverlay fromProjData(OverlayData projData) {
		if (projData instanceof TextProjectData) {
			return TextOverlay.fromProjData(projData);
		}
		if (projData instanceof BitmapOverlayData) {
			return BitmapOverlay.fromProjData(projData);
		}
		if (projData instanceof SvgOverlayData) {
			return SvgOverlay.fromProjData(projData);
		}
		return null;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Booleans are written as 1 or 0 and read back by comparing with 1.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(this.transform, flags);
		dest.writeInt(this.visible ? 1 : 0);
		dest.writeInt(this.selected ? 1 : 0);
		dest.writeInt(this.active ? 1 : 0);
		dest.writeInt(this.mode);
		dest.writeInt(this.rotation);
		dest.writeInt(this.flipped ? 1 : 0);
		dest.writeInt(this.locked ? 1 : 0);
	}

	public interface ChangeListener {
		void onChanged(AbstractOverlay abstractOverlay);
	}

	public interface EventListener {
		void onCreated(AbstractOverlay abstractOverlay);

		void onDeselected(AbstractOverlay abstractOverlay);

		void onModified(AbstractOverlay abstractOverlay, boolean state);

		void onMoved(AbstractOverlay abstractOverlay);

		void onRemoved(AbstractOverlay abstractOverlay);

		void onSelected(AbstractOverlay abstractOverlay);
	}
}
