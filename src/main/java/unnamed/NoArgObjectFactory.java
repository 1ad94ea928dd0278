/*
 * Gson ObjectConstructor that creates each instance by calling a stored no-argument constructor.
 */
package unnamed;

import com.google.gson.internal.ObjectConstructor;
import com.google.gson.internal.UnsafeAllocator;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class NoArgObjectFactory implements ObjectConstructor {
  public final Constructor constructor;
  public final UnsafeAllocator unsafeAllocator;

  public NoArgObjectFactory(UnsafeAllocator unsafeAllocator, Constructor constructor) {
    this.unsafeAllocator = unsafeAllocator;
    this.constructor = constructor;
  }

  @Override public Object construct() {
    try {
        // Failures are rethrown with the constructor named in the message. For
        // InvocationTargetException the cause is the exception thrown inside the constructor, not
        // the wrapper. Access errors are thrown as AssertionError instead of RuntimeException.
        return constructor.newInstance();
    } catch (InstantiationException e) {
      throw new RuntimeException("Failed to invoke " + constructor + " with no args", e);
    } catch (InvocationTargetException e) {
      throw new RuntimeException("Failed to invoke " + constructor + " with no args",
          e.getTargetException());
    } catch (IllegalAccessException e) {
      throw new AssertionError(e);
    }
  }
}
