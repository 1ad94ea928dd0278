/*
 * Supplies a map from FontMetadata.FontKey to string values through getParams.
 */
package unnamed;

import java.util.Map;

public interface ParamsProvider {
    Map<FontMetadata.FontKey, String> getParams();
}
