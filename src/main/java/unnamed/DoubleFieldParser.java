/*
 * Declares an empty implementation of FastParser.a for Double values, adding no members of its
 * own.
 */
package unnamed;

import com.google.android.gms.common.server.response.FastParser;

public final class DoubleFieldParser implements FastParser.a<Double> { }
