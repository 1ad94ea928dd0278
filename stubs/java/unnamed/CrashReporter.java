package unnamed;

import android.util.Log;

/**
 * Crash-report sink for ErrorLogger. Stands in for the crash-reporting SDK (Crashlytics), which is
 * not part of this build: breadcrumbs and non-fatal exceptions go to the system log under the tag
 * "CrashReporter".
 */
public class CrashReporter {

    public static final String TAG = "CrashReporter";

    /** A breadcrumb message attached to the next report. */
    public static void log(String message) {
        Log.i(TAG, message);
    }

    /** A non-fatal exception. */
    public static void logException(Throwable throwable) {
        Log.e(TAG, "non-fatal", throwable);
    }
}
