/*
 * Runnable that keeps a MaskBrushFragment reference; its run method performs no work.
 */
package unnamed;

public class EmptyTaskRunnable implements Runnable {
    public final MaskBrushFragment delegate;

    public EmptyTaskRunnable(MaskBrushFragment delegate) {
        this.delegate = delegate;
    }

    @Override
    public void run() {
        // Intentionally does nothing.
    }
}
