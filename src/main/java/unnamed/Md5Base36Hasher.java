/*
 * Turns a string into an MD5-based key: hash digests the string's bytes in the platform default
 * charset and prints the digest's absolute value in base 36.
 */
package unnamed;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Base36Hasher implements StringHasher {
    // The MD5 digest is written as a base-36 number
    @Override // unnamed.StringHasher
    public String hash(String str) {
        // BigInteger reads the digest bytes as a signed number, so abs() is needed to keep a minus
        // sign out of the output.
        return new BigInteger(md5(str.getBytes())).abs().toString(36);
    }

    public final byte[] md5(byte[] bytes) {
        byte[] digest = null;
        try {
            // If MD5 is unavailable, the error is logged and null is returned.
            MessageDigest instance = MessageDigest.getInstance("MD5");
            instance.update(bytes);
            digest = instance.digest();
            return digest;
        } catch (NoSuchAlgorithmException e) {
            LogUtils.logError(e);
            return digest;
        }
    }
}
