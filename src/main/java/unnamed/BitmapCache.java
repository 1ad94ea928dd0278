package unnamed;

import android.graphics.Bitmap;

import java.util.Collection;

/**
 * A set of methods needed to cache Bitmaps.
 */

public interface BitmapCache {
    /**
     * Returns the {@link Bitmap} cached at the given memory cache key.
     *
     * @param key the memory cache key used to locate the value.
     * @return the cached value
     */
    Bitmap get(String key);

    /**
     * Adds a {@code Bitmap} to the cache.
     *
     * @param key   the memory cache key used to store
     * @param value the {@link Bitmap} to store
     * @return whether the {@code Bitmap} was stored
     */
    boolean put(String key, Bitmap value);

    /**
     * Removes a {@code Bitmap} value associated with the given memory cache key.
     *
     * @param key the memory cache key that will be used to locate the
     *            {@code Bitmap} value to be removed
     * @return the {@code Bitmap} that was associated with the given memory cache key
     */
    Bitmap remove(String key);

    /**
     * Returns the keys that are currently cached.
     *
     * @return a collection containing of the keys.
     */
    Collection<String> keys();

}
