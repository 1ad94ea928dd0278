/*
 * Carries an intent, a fragment and a request code so that a later call to a() can start the
 * activity from that fragment for a result.
 */
package unnamed;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.google.android.gms.common.internal.DialogRedirect;

public final class ActivityStartRedirect extends DialogRedirect {
    public final Intent intent;

    public final Fragment fragment;

    public final int requestCode;

    public ActivityStartRedirect(Intent intent, Fragment fragment, int requestCode) {
        this.intent = intent;
        this.fragment = fragment;
        this.requestCode = requestCode;
    }

    @Override
    public final void a() {
        // A null intent makes a() do nothing.
        if (intent != null) {
            fragment.startActivityForResult(intent, requestCode);
        }
    }
}
