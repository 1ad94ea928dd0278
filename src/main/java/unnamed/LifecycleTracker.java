/*
 * Registers activity lifecycle listeners on the Application reached from any Context.
 * registerCallback wraps an ActivityCallbacks in a forwarder, registers it with the Application
 * and keeps it in a set. unregisterCallbacks unregisters every kept forwarder and empties the set.
 * Below API 14 no registry is created, so registering returns false and unregistering does
 * nothing.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import java.util.HashSet;
import java.util.Set;

/**
 * Encapsulates registering for application lifecycle events.
 */
public class LifecycleTracker {
    public final Application application;
    public CallbackRegistry callbackRegistry;

    /**
     * Construct an instance of LifecycleTracker.
     *
     * @param context Any application or activity context.
     */
    public LifecycleTracker(Context context) {
        // Casts the result of getApplicationContext() to Application; if it is not one,
        // construction throws ClassCastException.
        application = (Application) context.getApplicationContext();
        // callbackRegistry stays null below API 14, and both public methods check for that.
        if (Build.VERSION.SDK_INT >= 14) {
            callbackRegistry = new CallbackRegistry(application);
        }
    }


    public boolean registerCallback(ActivityCallbacks callbacks) {
        return (null != callbackRegistry)
                && CallbackRegistry.registerFrom(callbackRegistry, callbacks);
    }

    public void unregisterCallbacks() {
        if (null != callbackRegistry) {
            CallbackRegistry.unregisterFrom(callbackRegistry);
        }
    }


    /**
     * @see Application.ActivityLifecycleCallbacks
     */
    public abstract static class ActivityCallbacks {
        /**
         * Subclasses must implement created, paused and stopped; the other events do nothing by
         * default.
         */
        public abstract void onActivityCreated(Activity activity, Bundle savedInstanceState);

        public void onActivityStarted(Activity activity) {
        }

        public abstract void onActivityPaused(Activity activity);

        public abstract void onActivityStopped(Activity activity);

        public void onActivityResumed(Activity activity) {
        }

        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        public void onActivityDestroyed(Activity activity) {
        }
    }

    static class CallbackRegistry {
        public final Application application;
        /**
         * Holds the forwarders that were actually registered, so unregisterAll removes exactly
         * those.
         */
        public final Set<Application.ActivityLifecycleCallbacks> callbacks = new HashSet<>();

        public CallbackRegistry(Application application) {
            this.application = application;
        }

        public static boolean registerFrom(CallbackRegistry instance,
                                           ActivityCallbacks callbacks) {
            return instance.registerCallback(callbacks);
        }

        public static void unregisterFrom(CallbackRegistry instance) {
            instance.unregisterAll();
        }

        @TargetApi(14)
        public final void unregisterAll() {
            for (Application.ActivityLifecycleCallbacks cb : callbacks) {
                application.unregisterActivityLifecycleCallbacks(cb);
            }
            // Cleared after unregistering so that a later call has nothing left to remove.
            callbacks.clear();
        }

        @TargetApi(14)
        public final boolean registerCallback(ActivityCallbacks callback) {
            boolean registered;
            if (null != application) {
                // A new forwarder is made on each call, so registering the same callbacks twice
                // adds two entries and each event reaches them twice.
                ActivityLifecycleForwarder adapter = new ActivityLifecycleForwarder(this, callback);
                application.registerActivityLifecycleCallbacks(adapter);
                callbacks.add(adapter);
                registered = true;
            } else {
                registered = false;
            }
            return registered;
        }

    }
}
