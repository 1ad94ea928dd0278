/*
 * When run, calls hide(500) on the ScrollbarController it was built with, so posting it defers
 * that hide.
 */
package unnamed;

public class DelayedRunnable implements Runnable {
    public final ScrollbarController target;

    public DelayedRunnable(ScrollbarController target) {
        this.target = target;
    }

    @Override
    public void run() {
        target.hide(500);
    }
}
