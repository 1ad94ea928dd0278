/*
 * Completion listener whose onComplete always throws NullPointerException without reading the
 * task; the constructor does nothing.
 */
package unnamed;

import com.google.android.gms.common.api.internal.zai;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.Map;

public final class UnsupportedCompleteListener implements OnCompleteListener<Map<zai<?>, String>> {
    public UnsupportedCompleteListener() {
    }

    @Override
    public final void onComplete(Task<Map<zai<?>, String>> task) {
        throw new NullPointerException();
    }
}
