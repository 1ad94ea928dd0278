/*
 * Exposes a View's clip bounds as a Property so animators can read and write them; both get and
 * set go through ViewCompat instead of calling the View directly.
 */
package unnamed;

import android.graphics.Rect;
import android.util.Property;
import android.view.View;

import androidx.core.view.ViewCompat;

public final class ClipBoundsProperty extends Property<View, Rect> {

    public ClipBoundsProperty(Class type, String name) {
        super(type, name);
    }

    @Override
    public Rect get(View object) {
        return ViewCompat.getClipBounds(object);
    }

    @Override
    public void set(View object, Rect value) {
        ViewCompat.setClipBounds(object, value);
    }
}
