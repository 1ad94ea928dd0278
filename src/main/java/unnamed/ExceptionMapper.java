/*
 * Shared stateless mapper that unwraps an ExecutionException and passes its cause to zzdcf.a.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzdbq;
import com.google.android.gms.internal.ads.zzdcf;
import com.google.android.gms.internal.ads.zzdcp;

import java.util.concurrent.ExecutionException;

public final class ExceptionMapper implements zzdbq {
    public static final zzdbq INSTANCE = new ExceptionMapper();

    @Override
    public final zzdcp zzf(Object exception) {
        // Any other input type throws ClassCastException.
        return zzdcf.a(((ExecutionException)exception).getCause());
    }
}
