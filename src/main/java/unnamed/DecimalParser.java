/*
 * Implements FastParser's a interface for BigDecimal values and declares no members of its own.
 */
package unnamed;

import com.google.android.gms.common.server.response.FastParser;

import java.math.BigDecimal;

public final class DecimalParser implements FastParser.a<BigDecimal> {
}
