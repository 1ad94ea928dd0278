/*
 * An empty final class that implements FastParser.a for BigInteger and declares no members of its
 * own.
 */
package unnamed;

import com.google.android.gms.common.server.response.FastParser;

import java.math.BigInteger;

public final class BigIntegerFastParserFactory implements FastParser.a<BigInteger> {
}
