/*
 * Stateless zzbse whose callback ignores both arguments; a single shared INSTANCE is provided.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.internal.ads.zzbse;

public final class NoOpContextListener implements zzbse {
    public static final zzbse INSTANCE = new NoOpContextListener();

    @Override
    public final void a(boolean z, Context context) {
    }
}
