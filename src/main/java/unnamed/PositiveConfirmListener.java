package unnamed;

import android.content.DialogInterface;

/**
 * "Yes" of a confirmation dialog: runs the confirmed task.
 */
public class PositiveConfirmListener implements DialogInterface.OnClickListener {

    public final Runnable task;

    public PositiveConfirmListener(Runnable task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        task.run();
    }
}
