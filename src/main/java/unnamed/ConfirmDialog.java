/*
 * Builds a non-cancelable alert dialog whose message sits in a padded, scrollable text view. It
 * always has a neutral button, and adds negative and positive buttons as DialogOptions asks. Every
 * button listener shares one DialogResult with the returned object, which pairs the confirmed
 * value with a one-shot latch. After show, another thread can block in waitForResult until
 * setConfirmed is called, then read isConfirmed.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.concurrent.CountDownLatch;

public class ConfirmDialog {
    public final DialogResult result;
    public final AlertDialog.Builder builder;

    public ConfirmDialog(AlertDialog.Builder builder, DialogResult result) {
        this.result = result;
        this.builder = builder;
    }

    /**
     * Only the positive listener receives the callback; the neutral and negative listeners get
     * just the shared result.
     */
    public static ConfirmDialog create(
            Activity activity,
            DialogOptions options,
            ResultCallback callback) {
        DialogResult result = new DialogResult();
        DialogText dialogText = new DialogText(activity, options);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        ScrollView messageView = buildMessageView(activity, dialogText.getMessage());
        NeutralClickListener neutralClickListener = new NeutralClickListener(result);
        // setCancelable(false) stops back presses and outside touches from closing the dialog, so
        // it ends through a button.
        builder.setView(messageView)
                .setTitle(dialogText.getTitle())
                .setCancelable(false)
                .setNeutralButton(dialogText.getNeutralLabel(), neutralClickListener);

        if (options.hasNegativeButton) {
            NegativeClickListener negativeClickListener = new NegativeClickListener(result);
            builder.setNegativeButton(dialogText.getNegativeLabel(), negativeClickListener);
        }

        if (options.hasPositiveButton) {
            PositiveClickListener positiveClickListener = new PositiveClickListener(callback, result);
            builder.setPositiveButton(dialogText.getPositiveLabel(), positiveClickListener);
        }

        return new ConfirmDialog(builder, result);
    }

    public boolean isConfirmed() {
        return result.isConfirmedValue();
    }

    public void show() {
        builder.show();
    }

    /**
     * Every padding value goes through dpToPx, so on a density of 2.0 the text gets 10 px on each
     * side and the scroll view gets 28, 4, 20 and 24 px.
     */
    public static ScrollView buildMessageView(Activity activity, String message) {
        float scale = activity.getResources().getDisplayMetrics().density;
        int padding5 = dpToPx(scale, 5);
        TextView textView = new TextView(activity);
        textView.setAutoLinkMask(15);
        textView.setText(message);
        textView.setTextAppearance(activity, android.R.style.TextAppearance_Medium);
        textView.setPadding(padding5, padding5, padding5, padding5);
        textView.setFocusable(false);
        ScrollView scrollView = new ScrollView(activity);
        scrollView.setPadding(
                dpToPx(scale, 14),
                dpToPx(scale, 2),
                dpToPx(scale, 10),
                dpToPx(scale, 12));
        scrollView.addView(textView);

        return scrollView;
    }

    /**
     * Blocks the calling thread until setConfirmed counts the latch down; if the thread is
     * interrupted it returns early, and confirmed keeps its current value, false by default.
     */
    public void waitForResult() {
        result.await();
    }

    /**
     * Truncates toward zero rather than rounding: a density of 2.75 and 5 dp give 13.75, which is
     * returned as 13.
     */
    public static int dpToPx(float scale, int dp) {
        return (int) (scale * dp);
    }

    interface ResultCallback {
        void onResult(boolean confirmed);
    }

    static class DialogResult {
        public boolean confirmed = false;
        /**
         * Has a count of one, so the first setConfirmed releases all waiters and later calls only
         * change confirmed.
         */
        public final CountDownLatch latch;

        public DialogResult() {
            this.latch = new CountDownLatch(1);
        }

        public void setConfirmed(boolean confirmed) {
            this.confirmed = confirmed;
            this.latch.countDown();
        }

        public boolean isConfirmedValue() {
            return this.confirmed;
        }

        public void await() {
            try {
                this.latch.await();
            } catch (InterruptedException e) {
                // Restores the interrupt flag, which catching the exception cleared, so callers
                // higher up can still see it.
                Thread.currentThread().interrupt();
            }
        }
    }
}
