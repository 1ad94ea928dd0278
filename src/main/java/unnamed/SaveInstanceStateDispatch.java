/*
 * Captures an Activity and its outState Bundle. Each time a() is handed an
 * ActivityLifecycleCallbacks, it calls onActivitySaveInstanceState with those two values, so one
 * instance can be applied to many callbacks in turn.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.google.android.gms.internal.ads.zzdu;

/**
 * Dispatches an instance state saving event to a lifecycle callback.
 */
public final class SaveInstanceStateDispatch implements zzdu {
    public final Activity activity;
    public final Bundle outState;

    public SaveInstanceStateDispatch(ActivityTracker owner, Activity activity, Bundle outState) {
        this.activity = activity;
        this.outState = outState;
    }

    @Override
    public final void a(Application.ActivityLifecycleCallbacks callbacks) {
        callbacks.onActivitySaveInstanceState(this.activity, this.outState);
    }
}
