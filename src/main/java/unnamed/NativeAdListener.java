package unnamed;

import android.view.ViewGroup;

import com.next.atextxt.AddTextApplication;
import com.next.atextxt.R;
import com.next.atextxt.ui.home.HomeActivity;

/**
 * The Home native ad arrived: it is shown in the native ad container unless the screen is
 * closing or the user is ad-free by now.
 */
public class NativeAdListener implements BannerAdProvider.BannerAdListener {

    public final HomeActivity activity;

    public NativeAdListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        if (activity.isFinishing() || activity.adFree) {
            return;
        }
        NativeAdManager.getInstance().show("home", AddTextApplication.getInstance(),
                (ViewGroup) activity.findViewById(R.id.native_ad_container));
    }
}
