/*
 * Implements zzdqg for zzcyo.zza without declaring any members.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzcyo;
import com.google.android.gms.internal.ads.zzdqg;

public final class PlaceholderCallback implements zzdqg<zzcyo.zza> {
}
