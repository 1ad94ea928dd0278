package unnamed;

import android.graphics.Canvas;

/**
 * A mask editor tool (brush or shape). It takes the one-finger gesture from SingleTouchDetector
 * and draws its own on-screen hint (cursor, shape outline) over the mask editor view.
 */
public abstract class MaskTool implements SingleTouchDetector.SingleTouchListener {

    public abstract void touchDown(float x, float y);

    public abstract void touchMove(float x, float y);

    public abstract void touchUp(float x, float y);

    public abstract void onCancel(float x, float y);

    public abstract void onLongPress(float x, float y);

    public abstract void draw(Canvas canvas);

    @Override
    public void onTouchDown(float x, float y) {
        touchDown(x, y);
    }

    @Override
    public void onTouchMove(float x, float y) {
        touchMove(x, y);
    }

    @Override
    public void onTouchUp(float x, float y) {
        touchUp(x, y);
    }

    @Override
    public void onTouchCancel(float x, float y) {
        onCancel(x, y);
    }
}
