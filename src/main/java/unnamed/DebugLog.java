package unnamed;

import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.next.atextxt.AddTextApplication;

/**
 * Debug-only logging. It is on in a debuggable build of the app; there errors are printed
 * instead of being sent to the crash reporter.
 */
public class DebugLog {

    public static Boolean enabled;

    public static boolean isEnabled() {
        if (enabled == null) {
            AddTextApplication app = AddTextApplication.getInstance();
            enabled = app != null && (app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        }
        return enabled;
    }

    public static void debug(String tag, String message) {
        if (isEnabled()) {
            Log.d(tag, message);
        }
    }
}
