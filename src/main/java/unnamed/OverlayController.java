package unnamed;

import android.graphics.Canvas;
import android.graphics.PointF;
import android.view.MotionEvent;

import com.next.atextxt.overlay.AbstractOverlay;

/**
 * Interaction state of an overlay: draws its handles and turns touches into changes of the
 * overlay. AbstractOverlay keeps one controller as its current state and forwards draw and touch
 * events to it.
 */
public abstract class OverlayController<T extends AbstractOverlay> {

    public final T overlay;
    public AbstractOverlay.EventListener eventListener;

    /**
     * When false the handles are neither drawn nor hit-tested; only the overlay body reacts.
     */
    public boolean handlesEnabled = true;

    /**
     * True while the controller has claimed the current gesture, so the editor keeps sending it
     * the touch events even when the finger leaves the overlay.
     */
    public boolean eventConsumed;

    /**
     * Scratch points reused by the subclasses' gesture and drawing code.
     */
    public final float[] handlePoint = new float[2];
    public final float[] anchorPoint = new float[2];
    public final PointF startCenter = new PointF();
    public final PointF currentCenter = new PointF();

    public OverlayController(T overlay) {
        this.overlay = overlay;
    }

    public T getOverlay() {
        return overlay;
    }

    public void setEventListener(AbstractOverlay.EventListener eventListener) {
        this.eventListener = eventListener;
    }

    public boolean isEnabled() {
        return eventConsumed;
    }

    /**
     * Shows or hides the handles (and their touch areas); the overlay body stays draggable.
     */
    public void setHandlesEnabled(boolean handlesEnabled) {
        this.handlesEnabled = handlesEnabled;
    }

    /**
     * Clears the state left by the previous gesture; called on ACTION_DOWN.
     */
    public void resetGesture() {
        eventConsumed = false;
        startCenter.set(0, 0);
        currentCenter.set(0, 0);
    }

    public void draw(Canvas canvas) {
        onDraw(canvas);
    }

    public void onTouchEvent(MotionEvent event) {
        onTouch(event);
    }

    public void onDraw(Canvas canvas) {
    }

    public void onTouch(MotionEvent event) {
    }
}
