package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;

/**
 * System helpers: clipboard, installed apps, process / task restarts and environment checks.
 */
public class ClipboardHelper {

    public static boolean hasClipboardContent(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard != null && clipboard.hasPrimaryClip() && clipboard.getPrimaryClip() != null
                && clipboard.getPrimaryClip().getItemCount() > 0;
    }

    /**
     * Text of the first clip item, coerced to text (so URIs and intents give their text form);
     * null when the clipboard is empty.
     */
    public static CharSequence getClipboardText(Context context) {
        if (!hasClipboardContent(context)) {
            return null;
        }
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData.Item item = clipboard.getPrimaryClip().getItemAt(0);
        return item.coerceToText(context);
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Launcher icon of an installed app, null when it is not installed. */
    public static Drawable getAppIcon(Context context, String packageName) {
        try {
            return context.getPackageManager().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** User-visible label of an installed app, null when it is not installed. */
    public static String getAppName(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        try {
            ApplicationInfo info = packageManager.getApplicationInfo(packageName, 0);
            CharSequence label = packageManager.getApplicationLabel(info);
            return label != null ? label.toString() : null;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Starts the activity as the root of a fresh task (makeRestartActivityTask clears the current
     * one). The process keeps running.
     */
    public static void restartTo(Activity activity, Class<?> activityClass) {
        Intent intent = Intent.makeRestartActivityTask(new ComponentName(activity, activityClass));
        activity.startActivity(intent);
    }

    /**
     * Starts the activity in a fresh task and kills the current process, e.g. from inside an
     * uncaught-exception handler.
     */
    public static void restartApp(Context context, Class<?> activityClass) {
        Intent intent = Intent.makeRestartActivityTask(new ComponentName(context, activityClass));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        Process.killProcess(Process.myPid());
    }

    /**
     * The duplicate-launcher workaround applies on every version: some installers and launchers
     * start a second MAIN/LAUNCHER instance on top of an existing task.
     */
    public static boolean isLauncherEntry() {
        return true;
    }

    /**
     * The high-text-contrast fix goes through hidden AccessibilityManager members. They exist from
     * Lollipop on, and from Pie on non-SDK members are blocked.
     */
    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.P;
    }

    /**
     * False on Firebase Test Lab devices, where blocking dialogs (consent) must not appear.
     */
    public static boolean isAvailable(Context context) {
        return !isTestLabDevice(context);
    }

    /**
     * The "take a tour" question is asked only on a real user's device, not on Test Lab robots.
     */
    public static boolean isReadyForGuide(Context context) {
        return !isTestLabDevice(context);
    }

    public static boolean isTestLabDevice(Context context) {
        String testLab = Settings.System.getString(context.getContentResolver(), "firebase.test.lab");
        return "true".equals(testLab);
    }
}
