/*
 * Turns a binder into a zzaqm. A null binder yields null. A local implementation found under the
 * creator descriptor is cast directly, and any other binder is wrapped in a new zzaqp.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.internal.ads.zzaqm;
import com.google.android.gms.internal.ads.zzaqp;
import com.google.android.gms.internal.ads.zzawq;

public final class RewardedAdCreatorResolver implements zzawq {
    public static final zzawq INSTANCE = new RewardedAdCreatorResolver();

    @Override
    public final Object apply(Object object) {
        IBinder binder = (IBinder)object;

        if (binder == null)
            return null;
        IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.rewarded.client.IRewardedAdCreator");
        return localInterface instanceof zzaqm ? (zzaqm)localInterface : new zzaqp(binder);
    }
}
