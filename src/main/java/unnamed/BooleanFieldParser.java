/*
 * Declares a FastParser field converter for Boolean values; it adds no members.
 */
package unnamed;

import com.google.android.gms.common.server.response.FastParser;

public final class BooleanFieldParser implements FastParser.a<Boolean> {
}
