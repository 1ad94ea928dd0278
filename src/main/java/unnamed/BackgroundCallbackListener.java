/*
 * Relays app background-state changes to the Google API manager. It posts message 1, carrying the
 * boxed flag, through sendMessage on the object that GoogleApiManager.a returns for this manager.
 */
package unnamed;

import com.google.android.gms.common.api.internal.BackgroundDetector;
import com.google.android.gms.common.api.internal.GoogleApiManager;

public final class BackgroundCallbackListener implements BackgroundDetector.BackgroundStateChangeListener {

    public final GoogleApiManager manager;

    public BackgroundCallbackListener(GoogleApiManager googleApiManager) {
        this.manager = googleApiManager;
    }

    @Override
    public final void onBackgroundStateChanged(boolean state) {
        GoogleApiManager.a(this.manager).sendMessage(GoogleApiManager.a(this.manager).obtainMessage(1, Boolean.valueOf(state)));


    }
}
