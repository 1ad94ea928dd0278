/*
 * Forwards a received JSON object to callback.b and wraps a failure message in a zzahw passed to
 * callback.a; the zzaed argument is not kept.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzaed;
import com.google.android.gms.internal.ads.zzaef;
import com.google.android.gms.internal.ads.zzahw;
import com.google.android.gms.internal.ads.zzaxf;

import org.json.JSONObject;

public final class JsonCallbackAdapter implements zzaef {
    public final zzaxf callback;

    public JsonCallbackAdapter(zzaed unused, zzaxf callback) {
        this.callback = callback;
    }

    @Override
    public final void a(JSONObject json) {
        callback.b(json);
    }

    @Override
    public final void onFailure(String msg) {
        callback.a(new zzahw(msg));
    }
}
