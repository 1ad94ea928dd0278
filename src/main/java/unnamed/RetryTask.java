/*
 * Runnable that calls zzbbf.a again with the stored owner, view and content and an attempt count
 * one lower: a task built with 3 passes 2, and one built with 0 passes -1.
 */
package unnamed;

import android.view.View;

import com.google.android.gms.internal.ads.zzaro;
import com.google.android.gms.internal.ads.zzbbf;

public final class RetryTask implements Runnable {
    public final int attempts;
    public final View view;
    public final zzbbf owner;
    public final zzaro content;

    public RetryTask(zzbbf zzbbf, View view, zzaro zzaro, int attempts) {
        this.owner = zzbbf;
        this.view = view;
        this.content = zzaro;
        this.attempts = attempts;
    }

    @Override
    public final void run() {
        zzbbf.a(this.owner, this.view, this.content, this.attempts - 1);
    }
}
