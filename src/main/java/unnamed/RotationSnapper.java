/*
 * Feeds a rotation gesture's deltas into an angle kept within -180 to 180. Once armed by moving 8°
 * or more away from a multiple of 90°, the angle snaps onto the next multiple it comes within 8°
 * of. Deltas move the angle only after more than 8° of them have built up, and reset clears both
 * fields for a new gesture.
 */
package unnamed;

public class RotationSnapper {
    public boolean snapping = false;
    public float accumulator = 0;

    public void update(float angle, float delta, RotationListener listener) {
        accumulator += delta;
        if (Math.abs(accumulator) > 8) {
            // enough delta collected: stop collecting and apply it
            accumulator = 1000;
            angle += delta;
        }
        angle = normalize(angle);
        float d = distanceToRightAngle(angle);
        if (Math.abs(d) >= 8) { // snapping is armed once the angle leaves the snap zone
            snapping = true;
        }
        if (angle != applySnap(angle)) {
            angle = applySnap(angle);
            snapping = false;
            // After a snap the accumulator restarts at 4 on the side the angle came from. For
            // example, 84 snaps to 90 with d = -6 and accumulator -4. The angle passed in is then
            // left as it is until the deltas total more than 4° further down or 12° up.
            accumulator = 4 * Math.abs(d) / d;
        }

        listener.onRotate(angle);
    }

    public final float normalize(float v) {
        v = v % 360f;
        // Example: 190 gives -170 and -200 gives 160.
        return Math.abs(v) > 180 ? v - 2 * 180 * v / Math.abs(v) : v;
    }

    public final float distanceToRightAngle(float v) {
        float r = Math.round(v / 90f) * 90;
        return v - r;
    }

    public void reset() {
        snapping = false;
        accumulator = 0;
    }

    public final float applySnap(float v) {
        float d = distanceToRightAngle(v);
        if (snapping && Math.abs(d) < 8) {
            v -= d;
        }
        return v;
    }

    public interface RotationListener {
        void onRotate(float angle);
    }
}
