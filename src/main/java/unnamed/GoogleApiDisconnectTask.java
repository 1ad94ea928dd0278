/*
 * When run, passes the holder's connection to GoogleApiManager.zaa.c and calls disconnect on the
 * result.
 */
package unnamed;

import com.google.android.gms.common.api.internal.GoogleApiManager;

public final class GoogleApiDisconnectTask implements Runnable {

    public final GoogleApiClientHolder holder;

    public GoogleApiDisconnectTask(final GoogleApiClientHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        GoogleApiManager.zaa.c(this.holder.connection).disconnect();
    }

}
