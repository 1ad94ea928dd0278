/*
 * Pairs a name with a Bundle; both references are fixed at construction and read through getters.
 */
package unnamed;

import android.os.Bundle;

public class NamedBundle {
    public final String name;
    public final Bundle bundle;

    public NamedBundle(String name, Bundle bundle) {
        this.name = name;
        this.bundle = bundle;
    }

    public String getName() {
        return name;
    }

    public Bundle getBundle() {
        return bundle;
    }
}
