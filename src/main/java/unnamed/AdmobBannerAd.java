/*
 * Requests one AdMob native ad in the constructor, and on showIn builds a native ad view from that
 * ad's assets. TimedAdLoadListener is given the request time and timeLoaded for the success path.
 * The inline AdListener handles failure and logs impressions, clicks and closes. The static
 * helpers let outside code store nativeAd and reach the loading flag and the listener. Whether the
 * ad is loaded depends only on whether nativeAd is set.
 */
package unnamed;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

/**
 * An AdMob native ad for one touchpoint. The request starts when it is created; once the ad has
 * arrived (TimedAdLoadListener) it can be shown in a container as a native ad view built here.
 */
public class AdmobBannerAd implements BannerAdProvider {

    /**
     * One hour, 3,600,000 ms, measured from timeLoaded.
     */
    public static final long EXPIRY_MS = 60 * 60 * 1000L;

    public final AdProviderConfig config;
    public final String placement;
    public final String source;
    public BannerAdListener listener;
    public UnifiedNativeAd nativeAd;
    public UnifiedNativeAdView adView;
    /**
     * Starts true because the request goes out in the constructor. In this class it is cleared
     * only on failure.
     */
    public final AtomicBoolean loading = new AtomicBoolean(true);
    public final AtomicBoolean failed = new AtomicBoolean(false);
    public final AtomicBoolean shown = new AtomicBoolean(false);
    /**
     * Handed to TimedAdLoadListener; isExpired measures the ad's age from it.
     */
    public final AtomicLong timeLoaded = new AtomicLong();

    public AdmobBannerAd(final AdProviderConfig config, final String placement, Context context, final String source,
            BannerAdListener listener) {
        this.config = config;
        this.placement = placement;
        this.source = source;
        this.listener = listener;

        Long timeRequested = System.currentTimeMillis();
        // Fully qualified because this package has its own AdLoader class.
        com.google.android.gms.ads.AdLoader adLoader = new com.google.android.gms.ads.AdLoader.Builder(context, config.getUnitId())
                .forUnifiedNativeAd(new TimedAdLoadListener(this, timeLoaded, timeRequested, config, source))
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // A failure ends loading and sets failed, so isLoading is false and
                        // hasFailed is true.
                        loading.set(false);
                        failed.set(true);
                        AnalyticsEvents.logNativeAdFail(config.getNetwork(), source, errorCode);
                    }

                    @Override
                    public void onAdImpression() {
                        AnalyticsEvents.logNativeAdView(config.getNetwork(), source);
                    }

                    @Override
                    public void onAdClicked() {
                        AnalyticsEvents.logNativeAdClick(config.getNetwork(), source);
                    }

                    @Override
                    public void onAdClosed() {
                        AnalyticsEvents.logNativeAdClose(config.getNetwork(), source);
                    }
                })
                .build();
        // The request comes from the builder that InterstitialAdManager provides.
        adLoader.loadAd(InterstitialAdManager.buildAdRequest().build());
        AnalyticsEvents.logNativeAdRequest(config.getNetwork(), source);
    }

    public static void setNativeAd(AdmobBannerAd ad, UnifiedNativeAd nativeAd) {
        ad.nativeAd = nativeAd;
    }

    public static AtomicBoolean loadingFlag(AdmobBannerAd ad) {
        return ad.loading;
    }

    public static BannerAdListener getListener(AdmobBannerAd ad) {
        return ad.listener;
    }

    @Override
    public boolean isLoaded() {
        return nativeAd != null;
    }

    @Override
    public boolean isLoading() {
        return loading.get();
    }

    @Override
    public boolean hasFailed() {
        return failed.get();
    }

    @Override
    public boolean isExpired() {
        return nativeAd != null && System.currentTimeMillis() - timeLoaded.get() > EXPIRY_MS;
    }

    @Override
    public boolean isShown() {
        return shown.get();
    }

    @Override
    public void setListener(BannerAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void showIn(ViewGroup container) {
        // Before the ad arrives, nothing happens and the container is left untouched.
        if (nativeAd == null) {
            return;
        }
        Context context = container.getContext();
        // Converts dp to pixels: at density 2.0, 8 dp is 16 px.
        int pad = dp(context, 8);

        // Layout: a vertical column with the "Ad" label, a row of icon and headline, then body,
        // media and the call-to-action button.
        UnifiedNativeAdView view = new UnifiedNativeAdView(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(pad, pad, pad, pad);

        TextView label = new TextView(context);
        label.setText("Ad");
        content.addView(label);

        LinearLayout header = new LinearLayout(context);
        header.setOrientation(LinearLayout.HORIZONTAL);
        ImageView icon = new ImageView(context);
        int iconSize = dp(context, 40);
        header.addView(icon, new LinearLayout.LayoutParams(iconSize, iconSize));
        TextView headline = new TextView(context);
        headline.setPadding(pad, 0, 0, 0);
        headline.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // Width 0 with weight 1 lets the headline fill the row beside the 40 dp icon.
        header.addView(headline, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        content.addView(header);

        TextView body = new TextView(context);
        content.addView(body);

        MediaView media = new MediaView(context);
        content.addView(media, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 150)));

        Button callToAction = new Button(context);
        content.addView(callToAction, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        view.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        headline.setText(nativeAd.getHeadline());
        // Each asset view is registered with the ad view, and setNativeAd comes only after all of
        // them.
        view.setHeadlineView(headline);
        if (nativeAd.getBody() != null) {
            body.setText(nativeAd.getBody());
        } else {
            body.setVisibility(View.GONE);
        }
        view.setBodyView(body);
        if (nativeAd.getIcon() != null) {
            icon.setImageDrawable(nativeAd.getIcon().getDrawable());
        } else {
            icon.setVisibility(View.GONE);
        }
        view.setIconView(icon);
        if (nativeAd.getCallToAction() != null) {
            callToAction.setText(nativeAd.getCallToAction());
        } else {
            // INVISIBLE keeps the button's space, whereas a missing body or icon is removed with
            // GONE.
            callToAction.setVisibility(View.INVISIBLE);
        }
        view.setCallToActionView(callToAction);
        view.setMediaView(media);
        view.setNativeAd(nativeAd);

        // Any earlier content is cleared, so repeated calls leave one ad view, and adView points
        // to the latest one.
        container.removeAllViews();
        container.addView(view);
        adView = view;
        shown.set(true);
    }

    public static int dp(Context context, int value) {
        // The result is rounded: 150 dp at density 2.625 is 393.75, which becomes 394 px.
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void destroy() {
        listener = null;
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }
}
