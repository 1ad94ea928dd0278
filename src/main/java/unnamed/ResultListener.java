/*
 * Callback interface through which a single zzbdl result is delivered.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzbdl;

public interface ResultListener {
    void onResult(zzbdl result);
}
