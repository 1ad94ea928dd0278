/*
 * On each metadata-change callback, copies the Bundle returned by getAdMetadata() on the adapter's
 * b(...) object into zzb on its a(...) object.
 */
package unnamed;

import android.os.Bundle;

import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.gms.ads.reward.AdMetadataListener;

public final class AdMetadataForwarder2 extends AdMetadataListener {
    public final AbstractAdViewAdapter adapter;

    public AdMetadataForwarder2(AbstractAdViewAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onAdMetadataChanged() {
        // Both lookups are checked first, so the callback does nothing when either one is null.
        if (AbstractAdViewAdapter.b(adapter) != null && AbstractAdViewAdapter.a(adapter) != null) {
            Bundle rewardedAdMetadata = AbstractAdViewAdapter.b(adapter).getAdMetadata();
            AbstractAdViewAdapter.a(adapter).zzb(rewardedAdMetadata);
        }
    }
}
