/*
 * Converts JSON in both directions with no transformation: b casts the object back to JSONObject,
 * which throws ClassCastException for any other type, and a returns its argument unchanged.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzahx;
import com.google.android.gms.internal.ads.zzaia;

import org.json.JSONObject;

public final class JsonConverter implements zzahx, zzaia {
    @Override // com.google.android.gms.internal.ads.zzahx
    public final JSONObject b(Object obj) {
        return (JSONObject) obj;
    }

    @Override // com.google.android.gms.internal.ads.zzaia
    public final Object a(JSONObject json) {
        return json;
    }
}
