package unnamed;

import com.google.gson.reflect.TypeToken;
import com.next.atextxt.bg.BgProjData;

/**
 * A concrete subclass that binds TypeToken to BgProjData and adds no members.
 */
public final class BgProjDataHolder extends TypeToken<BgProjData> {
}
