/*
 * Dialog button handler that turns FontListRefresher off with setEnabled(false) and logs the
 * rate-dialog "no" analytics event.
 */
package unnamed;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        FontListRefresher.setEnabled(false);
        AnalyticsEvents.logRateDialogNo();
    }
}
