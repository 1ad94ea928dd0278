/*
 * Implements zzdqg for zzdjq without declaring any members of its own.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzdjq;
import com.google.android.gms.internal.ads.zzdqg;

public final class KmsAeadKeyParser implements zzdqg<zzdjq> {
}
