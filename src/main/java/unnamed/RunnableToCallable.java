/*
 * Adapts a zzcwx to Callable. call runs it and returns null, and any RemoteException or zzcvr it
 * throws passes on to the caller.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzcvr;
import com.google.android.gms.internal.ads.zzcwx;

import java.util.concurrent.Callable;

public final class RunnableToCallable implements Callable {
    public final zzcwx runnable;

    public RunnableToCallable(zzcwx runnable) {
        this.runnable = runnable;
    }

    @Override
    public final Object call() throws RemoteException, zzcvr {
        this.runnable.run();
        return null;
    }
}
