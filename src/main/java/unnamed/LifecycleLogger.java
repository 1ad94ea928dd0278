package unnamed;

import android.util.Log;

/**
 * Writes lifecycle callbacks of one component to logcat under a shared tag, prefixed with the
 * component's name.
 */
public class LifecycleLogger {

    public final String tag;
    public final String name;

    public LifecycleLogger(String tag, String name) {
        this.tag = tag;
        this.name = name;
    }

    public void log(String event) {
        Log.d(tag, name + "." + event);
    }

    /**
     * Logs the event with one named argument; a null value is written as "null".
     */
    public void log(String event, String key, Object value) {
        Log.d(tag, name + "." + event + " " + key + "=" + value);
    }
}
