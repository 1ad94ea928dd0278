/*
 * Runnable that loads the stored HTML string as text/html in UTF-8 into the object that zzagm.a
 * returns for the stored zzagm.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzagm;

public final class LoadDataTask implements Runnable {
    public final zzagm webView;
    public final String html;

    public LoadDataTask(zzagm webView, String html) {
        this.webView = webView;
        this.html = html;
    }

    @Override
    public final void run() {
        zzagm.a(this.webView).loadData(html, "text/html", "UTF-8");
    }
}
