/*
 * LRU cache of typefaces keyed by string, where each entry costs 100 size units, so a maxSize of
 * 1000 holds ten typefaces. Removal, whether by eviction or by replacement, only writes a debug
 * log line with the key.
 */
package unnamed;

import android.graphics.Typeface;
import android.util.LruCache;

public class TypefaceCache extends LruCache<String, Typeface> {

    public final TypefaceProvider cacheOwner;

    public TypefaceCache(TypefaceProvider owner, int maxSize) {
        super(maxSize);
        this.cacheOwner = owner;
    }

    @Override
    public int sizeOf(String key, Typeface value) {
        return 100;
    }

    @Override
    public void entryRemoved(boolean evicted, String key, Typeface oldValue, Typeface newValue) {

        Logger.debug("kashe", "cache entryRemoved path=" + key);

    }
}
