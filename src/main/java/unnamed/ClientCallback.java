/*
 * Client state task that is built with the zabd client and keeps the zaah owner; when executed, it
 * passes a null Bundle through the owner's chained call.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.common.api.internal.zaah;
import com.google.android.gms.common.api.internal.zabd;

public final class ClientCallback extends ClientStateTask {
    public final zaah client2;

    public ClientCallback(zaah owner, zabd client) {
        super(client);
        this.client2 = owner;
    }

    @Override
    public final void execute() {
        zaah.a(client2).o.a((Bundle)null);
    }

}
