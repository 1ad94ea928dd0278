/*
 * Wraps one listener so that each event it receives goes to the delegate with the stored sender in
 * place of the one supplied; the map passes through unchanged.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzadx;
import com.google.android.gms.internal.ads.zzagm;
import com.google.android.gms.internal.ads.zzahr;

import java.util.Map;

/**
 * An {@link zzadx} that forwards events to a delegate, always reporting a fixed sender.
 */
public final class ProxyEventListener implements zzadx {
    public final zzagm sender;
    public final zzadx<? super zzahr> delegate;

    public ProxyEventListener(zzagm eventListener,
                              zzadx delegate) {

        this.sender = eventListener;
        this.delegate = delegate;
    }

    @Override
    public final void a(Object sender, Map map) {
        // The sender argument is ignored here.
        delegate.a(this.sender, map);
    }

    /**
     * Static accessor that lets code holding a wrapper reach the listener it forwards to.
     */
    public static zzadx getDelegate(ProxyEventListener listener) {
        return listener.delegate;
    }
}
