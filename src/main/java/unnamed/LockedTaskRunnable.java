package unnamed;

import com.google.android.gms.common.api.internal.zaak;

/**
 * Runs a task while holding the client's lock.
 */
public abstract class LockedTaskRunnable implements Runnable {

    /**
     * Its lock is held for the whole of run().
     */
    public final zaak client;

    /**
     * Performs the task; called with the client's lock held.
     */
    public abstract void execute();

    public LockedTaskRunnable(zaak client) {
        this.client = client;
    }

    @Override
    public void run() {
        // Taken before the try, so the finally block unlocks only a lock that was actually
        // acquired.
        zaak.c(this.client).lock();
        try {
            // Thread.interrupted() also clears the interrupt flag. The task is then skipped, but
            // the lock is still released.
            if (Thread.interrupted()) {
                return;
            }
            execute();
        } catch (RuntimeException e) {
            // RuntimeExceptions go to this handler instead of the thread. Errors still propagate
            // after the unlock.
            zaak.d(this.client).a(e);
        } finally {
            zaak.c(this.client).unlock();
        }
    }

    /**
     * The marker is ignored; this behaves like the one-argument constructor.
     */
    public LockedTaskRunnable(zaak client, AccessMarker marker) {
        this(client);
    }

}
