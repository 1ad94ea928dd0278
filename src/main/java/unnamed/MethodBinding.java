/*
 * Creates instances by calling a static factory Method with the requested class and a stored API
 * level, once InstanceAllocator.checkInstantiable has accepted the class.
 */
package unnamed;

import java.lang.reflect.Method;

public final class MethodBinding extends InstanceAllocator {
    public final Method method;
    public final int apiLevel;
    public MethodBinding(Method method, int apiLevel) {
        this.method = method;
        this.apiLevel = apiLevel;
    }
    @Override
    public <T> T create(Class<T> baseType) {
        try {
            InstanceAllocator.checkInstantiable(baseType);
            return (T) method.invoke(null, baseType, apiLevel);
        } catch (Throwable thrown) {
            // Any failure, including an InvocationTargetException from the invoked method, is
            // rethrown unchanged even when checked.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked ones included, without wrapping it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
