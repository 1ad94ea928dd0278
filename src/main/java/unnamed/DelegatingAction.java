/*
 * Adapts a zzagj to the zzbco interface. The only method, a(), forwards straight to the wrapped
 * object's a().
 */
package unnamed;

import com.google.android.gms.internal.ads.zzagj;
import com.google.android.gms.internal.ads.zzbco;

public final class DelegatingAction implements zzbco {

    public final zzagj delegate;

    public DelegatingAction(zzagj protobufReceiver)
    {
        delegate = protobufReceiver;
    }

    /**
     * Returns a new wrapper on every call, so two calls with the same argument give two distinct
     * objects.
     */
    public static zzbco wrap(zzagj protobufReceiver) {
        return new DelegatingAction(protobufReceiver);
    }

    @Override
    public final void a() {
        delegate.a();
    }
}
