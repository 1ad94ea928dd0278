/*
 * Map entry view over an entry whose values are zzdqo wrappers. Keys pass through unchanged,
 * getLazyValue exposes the wrapper itself, and setValue hands a zzdrn message to the wrapper's b
 * method.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzdqo;
import com.google.android.gms.internal.ads.zzdrn;

import java.util.Map;

/**
 * Map entry whose value is held as a lazy field.
 */
public final class LazyFieldEntry<K> implements Map.Entry<K, Object> {

    public Map.Entry<K, zzdqo> entry;

    public LazyFieldEntry(Map.Entry<K, zzdqo> entry) {
        this.entry = entry;
    }

    public final zzdqo getLazyValue() {
        return entry.getValue();
    }

    @Override
    public final K getKey() {
        return entry.getKey();
    }

    @Override
    public final Object getValue() {
        zzdqo field = entry.getValue();
        // A null wrapper reads as a null value.
        if (field == null) {
            return null;
        }
        zzdqo.c();
        throw null;
    }

    @Override
    public final Object setValue(Object value) {
        // Null also fails instanceof, so setValue(null) throws IllegalArgumentException without
        // touching the entry.
        if (!(value instanceof zzdrn)) {
            throw new IllegalArgumentException(
                    "LazyField now only used for MessageSet, "
                            + "and the value of MessageSet must be an instance of MessageLite");
        }
        return entry.getValue().b((zzdrn) value);
    }
}
