package unnamed;

import android.content.Context;
import android.os.Bundle;

import java.lang.reflect.Method;

/**
 * Logs analytics events through AppMeasurement, which is accessed by reflection.
 */
public class AppMeasurementLogger implements AnalyticsLogger {
    public final Object target;
    public final Method logMethod;

    public AppMeasurementLogger(Object target, Method logMethod) {
        this.target = target;
        this.logMethod = logMethod;
    }

    /**
     * Get the AppMeasurement class used for event logging.
     */
    public static Class loadMeasurementClass(final Context context) {
        try {
            // Any failure, including a missing class, yields null, which makes createLogger return
            // null.
            return context.getClassLoader().loadClass("com.google.android.gms.measurement.AppMeasurement");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Create a new {@code AppMeasurementLogger} by using reflection to access the AppMeasurement code.
     * Return {@code null} if AppMeasurement isn't in the classpath.
     */
    public static AnalyticsLogger createLogger(final Context context) {
        // Load the AppMeasurement class
        final Class measurementClass = loadMeasurementClass(context);
        // Each lookup step returns null on failure, so a null result means no logger rather than
        // an exception.
        if (measurementClass == null) {
            return null;
        }

        // Create an AppMeasurement instance
        final Object target = getMeasurementInstance(context, measurementClass);
        if (target == null) {
            return null;
        }

        // Get the logEvent method
        final Method logMethod = findLogEventMethod(context, measurementClass);
        if (logMethod == null) {
            return null;
        }

        return new AppMeasurementLogger(target, logMethod);
    }

    public static Object getMeasurementInstance(Context context, final Class measurementClass) {
        try {
            final Method getInstance =
                measurementClass.getDeclaredMethod("getInstance", Context.class);
            // Passes the class as receiver, which Method.invoke ignores for a static method.
            return getInstance.invoke(measurementClass, context);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void logEvent(final String event, final Bundle bundle) {
        // Always logs under the origin "fab".
        logEvent("fab", event, bundle);
    }

    public static Method findLogEventMethod(Context context, final Class measurementClass) {
        try {
            return measurementClass.getDeclaredMethod("logEventInternal", String.class,
                String.class, Bundle.class);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void logEvent(final String measurementPackage, final String event, final Bundle bundle) {
        try {
            // Any reflection or logging exception is swallowed, so a failed log is silent.
            logMethod.invoke(target, measurementPackage, event, bundle);
        } catch (Exception ignored) {
        }
    }
}
