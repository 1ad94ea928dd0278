/*
 * Configures the WebView settings when called: app cache under the context's cache dir, a database
 * path from the context, database and DOM storage on, zoom on without on-screen controls, and
 * content access off. It returns true in every case that completes.
 */
package unnamed;

import android.content.Context;
import android.webkit.WebSettings;

import java.util.concurrent.Callable;

public final class WebSettingsInitializer implements Callable {

    public final Context context;
    public final WebSettings settings;

    public WebSettingsInitializer(Context context, WebSettings webSettings) {
        this.context = context;
        this.settings = webSettings;
    }

    @Override
    public final Object call() {
        Context context = this.context;
        WebSettings webSettings = settings;
        // The app-cache settings are skipped when getCacheDir returns null; the remaining settings
        // are applied either way.
        if (context.getCacheDir() != null) {
            webSettings.setAppCachePath(context.getCacheDir().getAbsolutePath());
            webSettings.setAppCacheMaxSize(0);
            webSettings.setAppCacheEnabled(true);
        }
        webSettings.setDatabasePath(context.getDatabasePath("com.google.android.gms.ads.db").getAbsolutePath());
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Built-in zoom stays on for gestures while its on-screen buttons are hidden.
        webSettings.setDisplayZoomControls(false);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setAllowContentAccess(false);
        return true;
    }
}
