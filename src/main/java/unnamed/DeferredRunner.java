/*
 * Runnable wrapper whose run shows the ConfirmDialog given to its constructor. The task handle is
 * kept beside it in a public field.
 */
package unnamed;

public class DeferredRunner implements Runnable {
    public final CrashReporter.TaskHandle taskHandle;
    public final ConfirmDialog worker;

    public DeferredRunner(CrashReporter.TaskHandle taskHandle, ConfirmDialog worker) {
        this.taskHandle = taskHandle;
        this.worker = worker;
    }

    @Override
    public void run() {
        worker.show();
    }
}
