/*
 * Static helpers that show ready-made dialogs through ConfirmDialogBuilder: a network-failure
 * prompt with close and settings buttons, and an optional "are you sure" check before a task runs.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.next.atextxt.R;

public class DialogUtils {
    public static void showNetworkErrorDialog(Activity activity) {
        new ConfirmDialogBuilder(activity)
                .setTitle(R.string.gen_network_failed)
                .setMessage(R.string.gen_network_enable_msg)
                .setNegativeButton(R.string.gen_close, new NegativeListener())
                .setPositiveButton(R.string.gen_network_settings, new PositiveListener(activity))
                .show();
    }

    public static void confirmAndRun(
            Runnable task,
            boolean showConfirmation,
            Context context) {
        // With the prompt on, the task is handed to the Yes listener and the No button gets no
        // listener; otherwise the task runs at once on the calling thread.
        if (showConfirmation) {
            new ConfirmDialogBuilder(context)
                    .setTitle(R.string.gen_warning)
                    .setMessage(R.string.gen_are_you_sure_close)
                    .setPositiveButton(R.string.gen_yes, new PositiveConfirmListener(task))
                    .setNegativeButton(R.string.gen_no, null)
                    .show();
        } else {
            task.run();
        }
    }
}
