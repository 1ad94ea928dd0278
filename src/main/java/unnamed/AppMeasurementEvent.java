/*
 * Holds an event name and its parameter Bundle, and when onResult fires passes both to the
 * target's a method together with the fixed tag "am".
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.internal.ads.zzbdl;

public final class AppMeasurementEvent implements ResultListener {
    public final String eventName;
    public final Bundle params;

    @Override // unnamed.ResultListener
    public final void onResult(zzbdl target) {
        target.a("am", this.eventName, this.params);
    }

    public AppMeasurementEvent(String str, Bundle bundle) {
        this.eventName = str;
        this.params = bundle;
    }
}
