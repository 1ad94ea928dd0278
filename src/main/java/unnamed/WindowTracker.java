/*
 * Keeps one process-wide record of each activity's decor view, stored under a display name, and of
 * the decor view that has focus. get creates the instance on first use. addWindow, removeWindow
 * and setFocusedWindow lock on that instance, so the map and the focus field change under one
 * monitor.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps track of the open activity windows (their decor views and titles) and of the one that
 * has focus, for view debugging. One instance per process.
 */
public class WindowTracker {

    private static WindowTracker instance;

    public final Map<View, String> windows = new HashMap<>();
    public View focusedWindow;

    private WindowTracker() {
    }

    public static synchronized WindowTracker get(Context context) {
        if (instance == null) {
            instance = new WindowTracker();
        }
        return instance;
    }

    public synchronized void addWindow(Activity activity) {
        CharSequence title = activity.getTitle();
        // An empty or null title falls back to class name plus identity hash, for example
        // "pkg.MainActivity(12345)", so untitled activities still get distinct names.
        String name = title != null && title.length() > 0
                ? title.toString()
                : activity.getClass().getName() + "(" + System.identityHashCode(activity) + ")";
        windows.put(activity.getWindow().getDecorView(), name);
    }

    public synchronized void removeWindow(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        windows.remove(decor);
        // Removing the focused window also clears the focus, so focusedWindow never points at a
        // window that is no longer in the map.
        if (focusedWindow == decor) {
            focusedWindow = null;
        }
    }

    public synchronized void setFocusedWindow(Activity activity) {
        focusedWindow = activity.getWindow().getDecorView();
    }
}
