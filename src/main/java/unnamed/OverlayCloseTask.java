/*
 * Runnable that calls f() on the owner's c field, then takes i() from it and calls zzsm() on the
 * result when that is non-null.
 */
package unnamed;

import com.google.android.gms.ads.internal.overlay.zze;
import com.google.android.gms.internal.ads.zzbbf;

public final class OverlayCloseTask implements Runnable {
	public final zzbbf owner;

	public OverlayCloseTask(zzbbf owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		zzbbf view = this.owner;
		view.c.f();
		zze adOverlay = view.c.i();
		// When i() returns null, only f() has run.
		if (adOverlay != null) {
			adOverlay.zzsm();
		}
	}
}
