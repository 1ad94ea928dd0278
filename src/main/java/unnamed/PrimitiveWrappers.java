/*
 * Two-way lookup between the nine primitive classes, void included, and their wrapper classes. The
 * maps are built once in the static initializer and exposed read-only. putPair fills both maps in
 * one call, so every entry has its reverse. isPrimitive checks for a primitive key, and wrap maps
 * a primitive class to its wrapper while returning any other class unchanged.
 */
package unnamed;

import com.google.gson.internal.$Gson$Preconditions;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class PrimitiveWrappers {

    public static final Map<Class<?>, Class<?>> primitiveToWrapper;
    public static final Map<Class<?>, Class<?>> wrapperToPrimitive;

    static {
        // A capacity of 16 holds the nine entries under the default 0.75 load factor (threshold
        // 12) without rehashing.
        Map<Class<?>, Class<?>> primitiveToWrapperMap = new HashMap<Class<?>, Class<?>>(16);
        Map<Class<?>, Class<?>> wrapperToPrimitiveMap = new HashMap<Class<?>, Class<?>>(16);
        putPair(primitiveToWrapperMap, wrapperToPrimitiveMap, boolean.class, Boolean.class);
        putPair(primitiveToWrapperMap, wrapperToPrimitiveMap, byte.class, Byte.class);
        putPair(primitiveToWrapperMap, wrapperToPrimitiveMap, char.class, Character.class);
        putPair(primitiveToWrapperMap, wrapperToPrimitiveMap, double.class, Double.class);
        putPair(primitiveToWrapperMap, wrapperToPrimitiveMap, float.class, Float.class);
        putPair(primitiveToWrapperMap, wrapperToPrimitiveMap, int.class, Integer.class);
        putPair(primitiveToWrapperMap, wrapperToPrimitiveMap, long.class, Long.class);
        putPair(primitiveToWrapperMap, wrapperToPrimitiveMap, short.class, Short.class);
        putPair(primitiveToWrapperMap, wrapperToPrimitiveMap, void.class, Void.class);
        // Wrapped after filling, so the maps cannot change once the class is initialized; put on
        // them throws UnsupportedOperationException.
        primitiveToWrapper = Collections.unmodifiableMap(primitiveToWrapperMap);
        wrapperToPrimitive = Collections.unmodifiableMap(wrapperToPrimitiveMap);
    }

    public static void putPair(
            Map<Class<?>, Class<?>> primitiveToWrapperMap,
            Map<Class<?>, Class<?>> wrapperToPrimitiveMap,
            Class<?> primitive,
            Class<?> wrapper) {
        primitiveToWrapperMap.put(primitive, wrapper);
        wrapperToPrimitiveMap.put(wrapper, primitive);
    }

    public static boolean isPrimitive(Type type) {
        // Takes any Type, but only primitive Class keys match: int.class gives true, while
        // Integer.class or a parameterized type gives false.
        return primitiveToWrapper.containsKey(type);
    }

    @SuppressWarnings("unchecked")
    public static <T> Class<T> wrap(Class<T> type) {
        // Gson's checkNotNull rejects a null argument before the lookup.
        $Gson$Preconditions.checkNotNull(type);
        Class<T> wrapped = (Class<T>) primitiveToWrapper.get(type);
        // Example: wrap(int.class) gives Integer.class, while wrap(String.class) and
        // wrap(Integer.class) return their argument.
        return (wrapped == null) ? type : wrapped;
    }
}
