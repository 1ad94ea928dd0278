/*
 * On any dialog button click (the button index is not checked), records that the app is rated,
 * logs the yes event and opens this app's store page.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

public final class RateAppClickListener implements DialogInterface.OnClickListener {

    public final Activity activity;

    public RateAppClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        FontListRefresher.setRated(true);
        AnalyticsEvents.logRateDialogTextStyleYes();
        StoreLauncher.openStore(activity);
    }
}
