/*
 * Runnable that drops the first character of its command and passes the rest to zzp.zzkc().c().b.
 */
package unnamed;

import com.google.android.gms.ads.internal.zzp;

public final class PrefixStrippingRunnable implements Runnable {
	public final String command;

	@Override
	public final void run() {
		String command = this.command;
		// An empty command makes substring(1) throw StringIndexOutOfBoundsException.
		zzp.zzkc().c().b(command.substring(1));
	}

	public PrefixStrippingRunnable(String command) {
		this.command = command;
	}
}
