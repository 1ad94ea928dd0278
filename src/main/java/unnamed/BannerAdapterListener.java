/*
 * A deprecated callback that receives a mediation banner adapter together with an AdRequest error
 * code.
 */
package unnamed;

import com.google.ads.AdRequest;
import com.google.ads.mediation.MediationBannerAdapter;

@Deprecated
public interface BannerAdapterListener {

    void onBannerAdapterReady(MediationBannerAdapter<?, ?> adapter, AdRequest.ErrorCode error);
}
