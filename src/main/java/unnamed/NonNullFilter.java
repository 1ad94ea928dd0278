/*
 * zzczs implementation that copies a list into a new ArrayList, dropping null elements and keeping
 * order. The input list is not changed, and one shared instance is held in a static field.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzaae;
import com.google.android.gms.internal.ads.zzczs;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class NonNullFilter implements zzczs {
    public static final zzczs instance;

    static {
        instance = new NonNullFilter();
    }

    public NonNullFilter() {
    }

    @Override
    public final Object apply(Object object) {
        List list = (List)object;
        ArrayList arrayList = new ArrayList();
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            // Each element is cast to zzaae, so a non-null element of another type throws
            // ClassCastException.
            zzaae item = (zzaae)iterator.next();
            if (item == null) continue;
            arrayList.add(item);
        }
        return arrayList;
    }
}
