/*
 * Native video event listener that logs both completion and skipping. Only completion is passed
 * on: onVideoEnd is called with the adapter on the object that InMobiAdapter.e returns for it.
 */
package unnamed;

import android.util.Log;

import com.google.ads.mediation.inmobi.InMobiAdapter;
import com.inmobi.ads.InMobiNative;
import com.inmobi.ads.listeners.VideoEventListener;

public class InMobiVideoListener extends VideoEventListener {

    public final InMobiAdapter adapter;

    public InMobiVideoListener(InMobiAdapter adapterInMobi) {
        this.adapter = adapterInMobi;
    }

    @Override
    public void onVideoCompleted(InMobiNative inMobiNative) {
        super.onVideoCompleted(inMobiNative);
        Log.d(InMobiAdapter.a(), "InMobi native video ad completed");
        InMobiAdapter.e(this.adapter).onVideoEnd(this.adapter);
    }

    @Override
    public void onVideoSkipped(InMobiNative inMobiNative) {
        super.onVideoSkipped(inMobiNative);
        Log.d(InMobiAdapter.a(), "InMobi native video skipped");
    }
}
