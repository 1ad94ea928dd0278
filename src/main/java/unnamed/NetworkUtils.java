/*
 * Static helpers that report whether a connected active network exists and whether a string starts
 * with an HTTP or HTTPS scheme.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {
    public NetworkUtils() {
    }

    public static boolean isNetworkAvailable(Context context) {
        boolean available = false;
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
            if (connectivityManager != null) {
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                // True only when an active network exists and reports both available and
                // connected. A null context or a missing service also gives false.
                available = networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected();
            }
        }

        return available;
    }

    public static boolean isHttpUrl(String url) {
        if (StringUtils.isEmpty(url)) {
            return false;
        } else {
            String lowerCaseUrl = url.toLowerCase();
            return lowerCaseUrl.startsWith("http://") || lowerCaseUrl.startsWith("https://");
        }
    }

    static {
        init();
    }

    public static void init() {
    }
}
