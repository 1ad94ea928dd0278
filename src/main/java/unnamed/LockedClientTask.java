/*
 * Wraps a task tied to one zabd client. runIfCurrent takes the lock from zabe.a(owner) and calls
 * execute only while zabe.b(owner) is that same client object. The lock is released in finally,
 * even when execute throws.
 */
package unnamed;

import com.google.android.gms.common.api.internal.zabd;
import com.google.android.gms.common.api.internal.zabe;

public abstract class LockedClientTask {
    public final zabd client;

    public LockedClientTask(zabd client) {
        this.client = client;
    }

    public abstract void execute();

    public final void runIfCurrent(zabe owner) {
        zabe.a(owner).lock();
        try {
            if (zabe.b(owner) != client) {
                return;
            }
            execute();
        } finally {
            zabe.a(owner).unlock();
        }
    }
}
