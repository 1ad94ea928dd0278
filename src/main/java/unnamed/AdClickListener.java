/*
 * Forwards each click to the wrapped listener by calling its a method with true, ignoring the
 * clicked view.
 */
package unnamed;

import android.view.View;

import com.google.android.gms.internal.ads.zzamf;

public final class AdClickListener implements View.OnClickListener {

    public final zzamf listener;

    public AdClickListener(zzamf listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        this.listener.a(true);
    }

}
