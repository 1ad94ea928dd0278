package unnamed;

import android.content.DialogInterface;

// Dialog click listener that does nothing.
public final class EmptyDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Any button still dismisses an AlertDialog; this adds no action.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
