/*
 * Turns any lifecycle observer object into a LifecycleEventObserver. Objects that already
 * implement DefaultLifecycleObserver or LifecycleEventObserver, or both, are wrapped or returned
 * directly. Any other class is classified once and cached in callbackTypeCache, as either
 * reflective (1) or generated-adapter (2). For that, it looks for a companion class named
 * Outer_Inner_LifecycleAdapter in the same package; failing that, it merges the adapter
 * constructors already found for observer superclasses and interfaces. The constructors are stored
 * in generatedAdapterConstructors, and createLifecycleObserver instantiates them for the object.
 */
package unnamed;

import androidx.lifecycle.CompositeGeneratedAdaptersObserver;
import androidx.lifecycle.FullLifecycleObserverAdapter;
import androidx.lifecycle.ReflectiveGenericLifecycleObserver;
import androidx.lifecycle.SingleGeneratedAdapterObserver;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LifecycleAdapterRegistry {

      /**
       * Callback type per class, filled by isLifecycleParent so that each class is resolved by
       * reflection only once.
       */
      public static Map<Class, Integer> callbackTypeCache = new HashMap<>();
      /**
       * Adapter constructors for each class classified as type 2; only resolveObserverCallbackType
       * writes entries, always before that class is reported as 2.
       */
      public static Map<Class, List<Constructor<? extends GeneratedAdapter>>>
            generatedAdapterConstructors = new HashMap<>();

      // Returns 1 for reflective callbacks, 2 when generated adapters exist
      public static int isLifecycleParent(Class<?> klass) {
          // On a miss the type is resolved and stored; resolving also recurses into supertypes
          // through this method, so their types get cached too.
          Integer callbackType = callbackTypeCache.get(klass);
          if (callbackType != null) {
              return callbackType;
          }
          callbackType = resolveObserverCallbackType(klass);
          callbackTypeCache.put(klass, callbackType);
          return callbackType;
      }

      /**
       * Checks in order: anonymous class gives 1; its own generated adapter gives 2 with just that
       * constructor; AnnotationHelper reporting true gives 1. Otherwise any observer supertype of
       * type 1 makes the class 1, the constructors of observer supertypes are merged into a type
       * 2, and a class with no observer supertype falls back to 1.
       */
      public static int resolveObserverCallbackType(Class<?> klass) {
          // anonymous classes have no canonical name
          if (klass.getCanonicalName() == null) {
              return 1;
          }

          Constructor<? extends GeneratedAdapter> constructor = getGeneratedAdapterConstructor(klass);
          if (constructor != null) {

              // A class with its own adapter keeps only that constructor; adapters of its
              // supertypes are not added.
              generatedAdapterConstructors.put(klass, Collections.<Constructor<? extends GeneratedAdapter>>singletonList(constructor));
              return 2;
          }

          if (AnnotationHelper.instance.isInstanceOfLifecycles(klass)) {
              return 1;
          }

          Class<?> superclass = klass.getSuperclass();
          List<Constructor<? extends GeneratedAdapter>> constructors = null;
          // The superclass is handled before the interfaces, so its constructors come first in the
          // merged list. A result of 2 from isLifecycleParent guarantees that
          // generatedAdapterConstructors has an entry for it.
          if (isObserverClass(superclass)) {
              if (isLifecycleParent(superclass) == 1) {
                  return 1;
              }
              // Copied so that appending interface constructors below cannot alter the list stored
              // for the superclass.
              constructors = new ArrayList<>(generatedAdapterConstructors.get(superclass));
          }

          for (Class<?> intrface : klass.getInterfaces()) {
              if (!isObserverClass(intrface)) {
                  continue;
              }
              if (isLifecycleParent(intrface) == 1) {
                  return 1;
              }
              if (constructors == null) {
                  constructors = new ArrayList<>();
              }
              constructors.addAll(generatedAdapterConstructors.get(intrface));
          }
          // Still null when no superclass or interface is an observer, which leads to the
          // reflective type 1.
          if (constructors != null) {
              generatedAdapterConstructors.put(klass, constructors);
              return 2;
          }

          return 1;
      }


      public static LifecycleEventObserver createLifecycleObserver(Object object) {
          final boolean isLifecycleEventObserver = object instanceof LifecycleEventObserver;
          final boolean isDefaultLifecycleObserver = object instanceof DefaultLifecycleObserver;
          // The combined case must be tested first; an object implementing both gets one adapter
          // in both roles, so neither set of callbacks is lost.
          if (isLifecycleEventObserver && isDefaultLifecycleObserver) {
              return new FullLifecycleObserverAdapter((DefaultLifecycleObserver) object,
                      (LifecycleEventObserver) object);
          }
          if (isDefaultLifecycleObserver) {
              return new FullLifecycleObserverAdapter((DefaultLifecycleObserver) object, null);
          }
          if (isLifecycleEventObserver) {
              return ((LifecycleEventObserver) object);
          }
          // Only objects that implement neither observer interface reach this point and need class
          // analysis.
          final Class<?> klass = object.getClass();
          int type = isLifecycleParent(klass);
          if (type == 2) {
              List<Constructor<? extends GeneratedAdapter>> constructors =
                      generatedAdapterConstructors.get(klass);
              // One constructor (for example a class with its own adapter) uses the single-adapter
              // wrapper. Several (for example a superclass plus one interface) each get an
              // instance bound to the same object.
              if (constructors.size() == 1) {
                  GeneratedAdapter generatedAdapter =
                          createGeneratedAdapter(constructors.get(0), object);
                  return new SingleGeneratedAdapterObserver(generatedAdapter);
              }
              GeneratedAdapter[] adapters = new GeneratedAdapter[constructors.size()];
              for (int i = 0; i < constructors.size(); i++) {
                  adapters[i] = createGeneratedAdapter(constructors.get(i), object);
              }
              return new CompositeGeneratedAdaptersObserver(adapters);
          } else {
              return new ReflectiveGenericLifecycleObserver(object);
          }
      }

      /**
       * Every reflective failure is rethrown unchecked, so a broken adapter surfaces as a
       * RuntimeException when the observer is created.
       */
      public static GeneratedAdapter createGeneratedAdapter(
              Constructor<? extends GeneratedAdapter> constructor, Object object) {
          try {
              return constructor.newInstance(object);
          } catch (IllegalAccessException e) {
              throw new RuntimeException(e);
          } catch (InstantiationException e) {
              throw new RuntimeException(e);
          } catch (InvocationTargetException e) {
              throw new RuntimeException(e);
          }
      }

      /**
       * The package is stripped from the canonical name and the remaining dots become underscores.
       * For nested class a.b.Outer.Inner this loads a.b.Outer_Inner_LifecycleAdapter. A missing
       * adapter class returns null, meaning no adapter; an adapter without a constructor taking
       * klass throws.
       */
      public static Constructor<? extends GeneratedAdapter> getGeneratedAdapterConstructor(
              Class<?> klass) {
          try {
              Package aPackage = klass.getPackage();
              String name = klass.getCanonicalName();
              // With no package, or an empty package name, the whole name is used and no dot
              // prefix is added.
              final String fullPackage = aPackage != null ? aPackage.getName() : "";
              String adapterName = getAdapterClassName(fullPackage.isEmpty() ? name :
                      name.substring(fullPackage.length() + 1));
              @SuppressWarnings("unchecked")
              final Class<? extends GeneratedAdapter> aClass = (Class<? extends GeneratedAdapter>)
                      Class.forName(fullPackage.isEmpty() ? adapterName : fullPackage + "." +
                              adapterName);
              Constructor<? extends GeneratedAdapter> constructor =
                      aClass.getDeclaredConstructor(klass);
              // Makes non-public adapter constructors callable by the later newInstance.
              if (!constructor.isAccessible()) {
                  constructor.setAccessible(true);
              }
              return constructor;
          } catch (ClassNotFoundException e) {
              return null;
          } catch (NoSuchMethodException e) {
              throw new RuntimeException(e);
          }
      }

      public static boolean isObserverClass(Class<?> klass) {
          // The null check covers getSuperclass returning null for Object and for interfaces.
          return klass != null && LifecycleObserver.class.isAssignableFrom(klass);
      }

      public static String getAdapterClassName(String className) {
          return className.replace(".", "_") + "_LifecycleAdapter";
      }

}
