/*
 * Adapts a zac call to a Task. Subclasses put their work in doRun, and failures from it are routed
 * into completionSource. A Status failure becomes an ApiException, remote errors are first
 * converted through zab.b, and runtime exceptions are passed on unchanged.
 */
package unnamed;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.GoogleApiManager;
import com.google.android.gms.common.api.internal.zab;
import com.google.android.gms.common.api.internal.zac;
import com.google.android.gms.tasks.TaskCompletionSource;

public abstract class TaskApiCall<T> extends zac {
    public final TaskCompletionSource<T> completionSource;

    public TaskApiCall(int id, TaskCompletionSource<T> completionSource) {
        super(id);
        this.completionSource = completionSource;
    }

    @Override
    public void a(Status status) {
        completionSource.b(new ApiException(status));
    }

    @Override
    public void a(RuntimeException e) {
        completionSource.b(e);
    }

    @Override
    public final void a(GoogleApiManager.zaa<?> adapter) throws DeadObjectException {
        try {
            // Lets the remote-exception handlers below compile; doRun may still raise them at runtime.
            if (false) {
                throw (DeadObjectException) null;
            }
            this.doRun(adapter);
        } catch (DeadObjectException e) {
            // A lost remote object is both reported to the task and rethrown, so the caller also
            // learns the connection died.
            this.a(zab.b(e));
            throw e;
        } catch (RemoteException e) {
            // Other remote errors are only reported to the task; they are not rethrown.
            this.a(zab.b(e));
        } catch (RuntimeException e) {
            this.a(e);
        }

    }

    public abstract void doRun(GoogleApiManager.zaa<?> adapter);
}
