/*
 * Passes a received JSON object to a(json) on the object returned by zzaip.a(parser) and hands the
 * result to callback.b. A JSONException goes to callback.a instead. A failure becomes a zzahw,
 * built without a message when failureCode is null. An IllegalStateException on either path is
 * swallowed.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzaef;
import com.google.android.gms.internal.ads.zzahw;
import com.google.android.gms.internal.ads.zzaip;
import com.google.android.gms.internal.ads.zzaxf;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonCallbackSafe implements zzaef {
    public final zzaip parser;
    public final zzaxf callback;

    public JsonCallbackSafe(zzaip parser, zzaxf callback) {
        this.parser = parser;
        this.callback = callback;
    }

    @Override
    public final void a(JSONObject json) {
        try {
            callback.b(zzaip.a(parser).a(json));
        } catch (JSONException ex) {
            callback.a(ex);
        } catch (IllegalStateException ignored) {
        }
    }

    @Override
    public final void onFailure(String failureCode) {
        try {
            if (failureCode == null) {
                callback.a(new zzahw());
                return;
            }
            callback.a(new zzahw(failureCode));
        } catch (IllegalStateException ignored) {
        }
    }
}
