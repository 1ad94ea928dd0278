package unnamed;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * A failed download of the extra fonts archive is logged. The archive is not there, so the next
 * editor start tries again.
 */
public final class ExtraFontsDownloadFailureListener implements OnFailureListener {

    @Override
    public void onFailure(Exception e) {
        AnalyticsEvents.logRawEvent("a_extraFontsDownloadFail");
        ErrorLogger.logError("Extra fonts download fail", e);
    }
}
