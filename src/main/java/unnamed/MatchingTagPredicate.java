/*
 * Predicate that matches proxy listeners wrapping one stored zzadx tag by comparing the proxy's
 * delegate to that tag with equals.
 */
package unnamed;

import com.google.android.gms.common.util.Predicate;
import com.google.android.gms.internal.ads.zzadx;

public final class MatchingTagPredicate implements Predicate {
    public MatchingTagPredicate(zzadx adTag) {
        this.tag = adTag;
    }

    public final zzadx tag;

    @Override
    public final boolean apply(Object obj) {
        zzadx adTag = this.tag;
        // The cast runs before the instanceof test, so a non-zzadx argument throws
        // ClassCastException, while null passes the cast and yields false.
        zzadx adTag2 = (zzadx) obj;
        return (adTag2 instanceof ProxyEventListener) && ProxyEventListener.getDelegate((ProxyEventListener) adTag2).equals(adTag);
    }
}
