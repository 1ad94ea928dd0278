/*
 * Builds an alert dialog with only a Close button around a new container, and the native ad
 * manager places its "editor_toolbar" ad into that container. An optional listener hears when the
 * dialog goes away, so the caller can release the ad and reset its button.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.next.atextxt.R;

/**
 * Shows the loaded "editor_toolbar" native ad in a dialog, opened from the top bar's ad button.
 */
public class ToolbarAdDialog extends DialogFragment {

    public interface Listener {
        void onDismissed();
    }

    public Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FrameLayout adContainer = new FrameLayout(requireContext());
        adContainer.setId(R.id.native_ad_container);
        adContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        NativeAdManager.getInstance().show("editor_toolbar", requireContext(), adContainer);
        // A null click handler on Close lets the button dismiss the dialog on its own, which leads
        // to onDismiss below.
        return new AlertDialog.Builder(requireContext())
                .setView(adContainer)
                .setPositiveButton(R.string.gen_close, null)
                .create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The listener runs after the framework's own dismissal handling; with no listener set,
        // nothing more happens.
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDismissed();
        }
    }
}
