/*
 * Declares zzdqg for zzca with no members of its own.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzca;
import com.google.android.gms.internal.ads.zzdqg;

public final class AdResponseFactory implements zzdqg<zzca> {
}
