/*
 * Empty implementation of FastParser.a for String that declares no members.
 */
package unnamed;

import com.google.android.gms.common.server.response.FastParser;

public final class StringFieldParser implements FastParser.a<String> {}
