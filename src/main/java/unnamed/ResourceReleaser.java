/*
 * Runnable that calls b() and then d() on zzaxr.a(owner) when that is non-null, and does nothing
 * otherwise.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzaxr;

public final class ResourceReleaser implements Runnable {
	public final zzaxr owner;

	public ResourceReleaser(zzaxr owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		// zzaxr.a is called afresh for each step.
		if (zzaxr.a(this.owner) != null) {
			zzaxr.a(this.owner).b();
			zzaxr.a(this.owner).d();
		}
	}
}
