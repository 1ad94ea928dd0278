package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/** simple runnable wrapper for run-once semantics. */
public final class RunOnceRunnable implements Runnable {
    public final AtomicReference pendingRunnable;

    /** @param pendingRunnable "container" for the pending runnable. set to null
     when its run(). */
    public RunOnceRunnable(AtomicReference pendingRunnable) {
        this.pendingRunnable = pendingRunnable;
    }

    @Override
    public void run() {
        // getAndSet(null) claims the runnable atomically. Even under concurrent calls, the wrapped
        // runnable runs at most once.
        Runnable actualRunnable = (Runnable) pendingRunnable.getAndSet(null);
        if(actualRunnable != null) {
            actualRunnable.run();
        }
    }
}
