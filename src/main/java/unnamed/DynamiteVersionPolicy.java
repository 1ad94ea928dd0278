/*
 * Reads two values for the module from the given source: result.a from the two-argument lookup and
 * result.b from the lookup flagged true. It then sets result.c from how they compare.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

public final class DynamiteVersionPolicy implements DynamiteModule.VersionPolicy {

    @Override
    public final DynamiteModule.VersionPolicy.zzb
            a(Context
            context, String
            moduleId, DynamiteModule.VersionPolicy.zza
            versions) {
        DynamiteModule.VersionPolicy.zzb result = new DynamiteModule.VersionPolicy.zzb();
        result.a = versions.a(context, moduleId);
        result.b = versions.a(context, moduleId, true);

        // Two zeros give 0, and ties favour b, so a=3, b=3 gives 1 while a=5, b=2 gives -1.
        if (result.a == 0 && result.b == 0) {
            result.c = 0;
        } else if (result.b >= result.a) {
            result.c = 1;
        } else {
            result.c = -1;
        }
        return result;
    }

}
