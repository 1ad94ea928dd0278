/*
 * Finishes a native ad load once its icon has been fetched. onSuccess builds an icon from the
 * "icon_key" drawable with the stored URI and star rating. It also sets a single transparent
 * placeholder image on the holder. It reports success to the holder's listener only if that
 * drawable exists, and reports failure code 2 otherwise. onFailure reports code 3.
 */
package unnamed;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.google.android.gms.ads.formats.NativeAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NativeAdLoadCallback implements IconLoaderTask.Listener {
    public final AdUnitHolder adUnitHolder;
    public final Uri iconUri;
    public final Double starRating;

    public NativeAdLoadCallback(AdUnitHolder adUnitHolder, Uri uri, Double d) {
        this.adUnitHolder = adUnitHolder;
        this.iconUri = uri;
        this.starRating = d;
    }

    @Override // unnamed.IconLoaderTask.Listener
    public void onSuccess(HashMap<String, Drawable> hashMap) {
        Drawable drawable = hashMap.get("icon_key");
        this.adUnitHolder.setIcon(new AdImage(drawable, this.iconUri, this.starRating));
        List<NativeAd.Image> images = new ArrayList<>();
        // ColorDrawable(0) is fully transparent and gives the images list exactly one entry.
        images.add(new AdImage(new ColorDrawable(0), null, 1.0d));
        this.adUnitHolder.setImages(images);
        // The icon and images are set before this check, so the holder keeps them even when
        // failure is reported.
        if (drawable != null) {
            AdUnitHolder.getListener(this.adUnitHolder).onAdLoaded(AdUnitHolder.getAdapter(this.adUnitHolder), this.adUnitHolder);
        } else {
            AdUnitHolder.getListener(this.adUnitHolder).onAdFailedToLoad(AdUnitHolder.getAdapter(this.adUnitHolder), 2);
        }
    }

    @Override // unnamed.IconLoaderTask.Listener
    public void onFailure() {
        AdUnitHolder.getListener(this.adUnitHolder).onAdFailedToLoad(AdUnitHolder.getAdapter(this.adUnitHolder), 3);
    }
}
