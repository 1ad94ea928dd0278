/*
 * Delivers one fixed event name and info pair to the object it is applied to. a(Object) casts that
 * object to AppEventListener, so any other type throws ClassCastException.
 */
package unnamed;

import com.google.android.gms.ads.doubleclick.AppEventListener;
import com.google.android.gms.internal.ads.zzbou;

public final class AppEventDispatcher implements zzbou {
    public final String eventName;
    public final String eventInfo;

    public AppEventDispatcher(String eventName, String eventInfo) {
        this.eventName = eventName;
        this.eventInfo = eventInfo;
    }

    @Override
    public final void a(Object obj) {
        ((AppEventListener) obj).onAppEvent(this.eventName, this.eventInfo);
    }
}
