/*
 * Callback that, when invoked with a zzbms object, hands it the Context captured at construction;
 * any other argument fails the cast.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.internal.ads.zzbms;
import com.google.android.gms.internal.ads.zzbou;

public final class ContextBinder implements zzbou {
    public final Context context;

    public ContextBinder(Context context) {
        this.context = context;
    }

    @Override
    public final void a(Object obj) {
        ((zzbms) obj).b(this.context);
    }
}
