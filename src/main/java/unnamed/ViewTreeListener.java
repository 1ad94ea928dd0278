/*
 * Global-layout listener that forwards layout callbacks to another listener held only through a
 * weak reference, so the wrapper does not keep it alive. Once that listener has been collected,
 * the next layout callback detaches the wrapper.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.gms.ads.internal.zzp;

import java.lang.ref.WeakReference;

public final class ViewTreeListener extends ViewObserverTask implements ViewTreeObserver.OnGlobalLayoutListener {
    public final WeakReference<ViewTreeObserver.OnGlobalLayoutListener> listenerRef;

    public ViewTreeListener(View target, ViewTreeObserver.OnGlobalLayoutListener listener) {
        super(target);
        this.listenerRef = new WeakReference<>(listener);
    }

    @Override
    public final void attachTo(ViewTreeObserver viewTreeObserver) {
        // Registers this wrapper rather than the wrapped listener, so the weak-reference check
        // runs on every layout pass.
        viewTreeObserver.addOnGlobalLayoutListener(this);
    }

    @Override
    public final void detachFrom(ViewTreeObserver viewTreeObserver) {
        zzp.zzka();
        viewTreeObserver.removeOnGlobalLayoutListener(this);
    }

    @Override
    public final void onGlobalLayout() {
        ViewTreeObserver.OnGlobalLayoutListener listener = this.listenerRef.get();
        if (listener != null) {
            listener.onGlobalLayout();
        } else {
            detach();
        }
    }
}
