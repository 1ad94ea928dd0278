/*
 * Write-only PointF property for ChangeBounds.a targets: set passes the value to the target's a
 * method, and get always returns null.
 */
package unnamed;

import android.graphics.PointF;
import android.util.Property;

import androidx.transition.ChangeBounds;

public final class PointFProperty extends Property<ChangeBounds.a, PointF> {
    public PointFProperty(Class type, String name) {
        super(type, name);
    }

    @Override
    public PointF get(ChangeBounds.a object) {
        return null;
    }

    @Override
    public void set(ChangeBounds.a object, PointF value) {
        object.a(value);
    }
}
