package unnamed;

import com.next.atextxt.bg.BgProjData;

/**
 * A concrete subclass that binds GenericTypeHolder to BgProjData and adds no members.
 */
public final class BgProjDataHolder extends GenericTypeHolder<BgProjData> {
}
