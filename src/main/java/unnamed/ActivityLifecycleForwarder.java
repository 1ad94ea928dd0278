/*
 * Relays every Android activity lifecycle callback unchanged to the
 * LifecycleTracker.ActivityCallbacks given at construction, so this object can be registered with
 * the Application in its place. Each of the seven methods passes the same activity and, where
 * there is one, the same Bundle, with no filtering or reordering. The CallbackRegistry passed
 * alongside is kept in ownerListener.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class ActivityLifecycleForwarder implements Application.ActivityLifecycleCallbacks {
    public final LifecycleTracker.CallbackRegistry ownerListener;

    public ActivityLifecycleForwarder(LifecycleTracker.CallbackRegistry callbackRegistry, LifecycleTracker.ActivityCallbacks activityCallbacks) {
        this.ownerListener = callbackRegistry;
        this.listener = activityCallbacks;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        this.listener.onActivityCreated(activity, bundle);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        this.listener.onActivityStarted(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        this.listener.onActivityResumed(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        this.listener.onActivityPaused(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        this.listener.onActivityStopped(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        this.listener.onActivitySaveInstanceState(activity, bundle);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        this.listener.onActivityDestroyed(activity);
    }

    /**
     * Target of every forwarded callback; it is final, so the forwarding target cannot change
     * after construction.
     */
    public final LifecycleTracker.ActivityCallbacks listener;
}
