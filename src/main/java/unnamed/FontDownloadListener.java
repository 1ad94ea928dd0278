/*
 * Success handler for a font archive download. It extracts the downloaded zip file, requests a
 * rewarded ad for the extra-fonts placement on the given activity, and logs a success event.
 */
package unnamed;

import android.app.Activity;

import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FileDownloadTask;

import java.io.File;

public final class FontDownloadListener implements OnSuccessListener<FileDownloadTask.TaskSnapshot> {
    public final File zipFile;
    public final Activity activity;

    public FontDownloadListener(File zipFile, Activity activity) {
        this.zipFile = zipFile;
        this.activity = activity;
    }

    @Override
    public void onSuccess(FileDownloadTask.TaskSnapshot fontDownloadResult) {
        try {
            // If unzipping throws, the ad request and success event are skipped and only the error
            // is logged.
            FileUtils.unzip(this.zipFile);
            RewardedAdManager.getInstance().loadAd("extra_fonts", this.activity, (RewardedVideoAdListener) null);
            AnalyticsEvents.logRawEvent("a_extraFontsDownloadSuccess");
        } catch (Exception e) {
            ErrorLogger.logError("Extra fonts download unzip fail", e);
        }
    }
}
