/*
 * Handles each string passed to a by starting a new BackgroundTaskThread with it, so the work runs
 * off the calling thread.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzawe;
import com.google.android.gms.internal.ads.zzawj;

public final class BackgroundTaskLauncher implements zzawj {
    public BackgroundTaskLauncher(zzawe owner) {
    }

    @Override // com.google.android.gms.internal.ads.zzawj
    public final void a(String str) {
        new BackgroundTaskThread(this, str).start();
    }
}
