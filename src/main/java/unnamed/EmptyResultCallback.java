/*
 * Implementation of PendingResultUtil.zaa that adds no members of its own.
 */
package unnamed;

import com.google.android.gms.common.internal.PendingResultUtil;

public final class EmptyResultCallback implements PendingResultUtil.zaa {
}
