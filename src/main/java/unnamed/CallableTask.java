/*
 * Runs a TaskExecutor's background work: it sets the invoked flag, calls doInBackground at a
 * lowered thread priority and posts whatever result exists.
 */
package unnamed;

import android.os.Binder;

public class CallableTask extends TaskExecutor.TaskCallable
{
    public final TaskExecutor owner;

    public CallableTask(TaskExecutor taskExecutor)
    {
        owner = taskExecutor;
    }

    @Override
    public Object call() {
        owner.taskInvoked.set(true);
        Object obj = null;
        try {
            android.os.Process.setThreadPriority(10);
            obj = owner.doInBackground(params);
            Binder.flushPendingCommands();
        } catch (Throwable th) {
            owner.cancelled.set(true);
            throw th;
        } finally {
            // Runs on success and on failure. After a throw, cancelled is already set, and the
            // result so far (null if doInBackground threw) is posted before the throwable
            // propagates.
            owner.postResult(obj);
        }
        return obj;
    }
}
