package unnamed;

/**
 * Passes a ConfirmDialog's confirmed flag to onToggle on the target that getTarget returns for the
 * stored CrashReporter.TaskHandle.
 */
public class ToggleCallbackAdapter implements ConfirmDialog.ResultCallback {

    public final CrashReporter.TaskHandle callback;

    public ToggleCallbackAdapter(CrashReporter.TaskHandle toggle) {
        this.callback = toggle;
    }

    @Override
    public void onResult(boolean confirmed) {
        CrashReporter.TaskHandle handle = (CrashReporter.TaskHandle) null;
        handle.getTarget(this.callback).onToggle(confirmed);
    }
}
