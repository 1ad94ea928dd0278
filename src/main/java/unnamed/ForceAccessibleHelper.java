/*
 * Gson ReflectionAccessor that grants access by calling setAccessible(true) on each member passed
 * in.
 */
package unnamed;

import com.google.gson.internal.reflect.ReflectionAccessor;

import java.lang.reflect.AccessibleObject;

public final class ForceAccessibleHelper extends ReflectionAccessor {
    @Override
    public void makeAccessible(AccessibleObject ao) {
        ao.setAccessible(true);
    }
}
