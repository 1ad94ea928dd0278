package unnamed;

import android.content.DialogInterface;

/**
 * "Close" of the network error dialog: only closes it.
 */
public class NegativeListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
