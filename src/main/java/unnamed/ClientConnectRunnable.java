/*
 * Registers one media browser client: the values captured in the constructor build a connection
 * record of the outer service. The record is stored in that service's map under the client's
 * callback binder and then linked to that binder's death.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import androidx.media.MediaBrowserServiceCompat;

public class ClientConnectRunnable implements Runnable {

    public final MediaBrowserServiceCompat.j service;

    public final MediaBrowserServiceCompat.k callbacks;

    public final String packageName;

    public final Bundle rootHints;

    public final int pid;

    public final int uid;

    /**
     * The parameters come as uid before pid, the reverse of the field order; run passes them to
     * the record as uid, pid.
     */
    public ClientConnectRunnable(MediaBrowserServiceCompat.j baseServiceImpl, MediaBrowserServiceCompat.k token, String package_, int uid, int pid, Bundle bundle) {
        service = baseServiceImpl;
        callbacks = token;
        packageName = package_;
        this.uid = uid;
        this.pid = pid;
        rootHints = bundle;
    }

    @Override
    public void run() {
        IBinder token = callbacks.asBinder();
        // Drop any existing record for this binder before registering the new one.
        service.this$0.c.remove(token);
        MediaBrowserServiceCompat.b clientConnectionRecord =
                service.this$0.new b(packageName, uid, pid, rootHints, callbacks);
        service.this$0.c.put(token, clientConnectionRecord);
        try {
            // The record is the death recipient, so it is notified when the client's process dies;
            // if the binder is already dead, the failure is only logged.
            token.linkToDeath(clientConnectionRecord, 0);
        } catch (RemoteException ex) {
            Log.w("MBServiceCompat", "IBinder is already dead.");
        }
    }
}
