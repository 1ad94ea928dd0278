/*
 * Opens this app's store listing. It tries the market: scheme first and, if no activity handles
 * that intent, retries with the web details address. Both intents are built the same way, with the
 * package name as the id query parameter.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

public class StoreLauncher {

    public static void openStore(Activity activity) {
        try {
            activity.startActivity(buildStoreIntent(activity, "market://details"));
        } catch (ActivityNotFoundException anfe) {
            // An ActivityNotFoundException from this second attempt reaches the caller.
            activity.startActivity(buildStoreIntent(activity, "https://play.google.com/store/apps/details"));
        }
    }

    public static Intent buildStoreIntent(Activity activity, String originUrl) {
        // The result is the origin, then ?id=, then the package name as given.
        String uri = String.format("%s?id=%s", originUrl, activity.getPackageName());
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));

        //noinspection deprecation
        int flags = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) ?
                Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK :
                Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET | Intent.FLAG_ACTIVITY_MULTIPLE_TASK;

        intent.addFlags(flags);

        return intent;
    }

    /**
     * Returns the web details address with id and referrer parameters. Unlike buildStoreIntent, it
     * creates no intent and starts nothing.
     */
    public static String buildStoreUrl(Activity activity, String medium) {
        return String.format("%s?id=%s&referrer=%s", "https://play.google.com/store/apps/details",
                activity.getPackageName(), medium);
    }

}
