package unnamed;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.next.atextxt.R;

/**
 * Runs an operation that would throw away edits: at once when there is nothing to lose, otherwise
 * only after the user confirms.
 */
public final class DialogHelper {
    private DialogHelper() {
    }

    public static void confirmAndRun(Runnable operation, boolean hasChanges, Activity activity) {
        if (!hasChanges) {
            operation.run();
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.gen_are_you_sure)
                .setMessage(R.string.gen_are_you_sure_close)
                .setPositiveButton(R.string.gen_yes, (dialog, which) -> operation.run())
                .setNegativeButton(R.string.gen_no, null)
                .show();
    }
}
