/*
 * Detects Cyrillic letters in text. containsCyrillic scans a string one character at a time and
 * stops at the first character that isCyrillic places in a Cyrillic Unicode block.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Build;

public class CyrillicDetector {

    public static boolean containsCyrillic(String text) {
        // Text that CollectionChecks.isEmpty reports as empty yields false without any scan.
        if (CollectionChecks.isEmpty(text)) {
            return false;
        }

        for (int i = 0; i < text.length(); i++) {
            final char c = text.charAt(i);
            if (isCyrillic(c)) {
                return true;
            }
        }
        return false;
    }

    @SuppressLint("NewApi")
    public static boolean isCyrillic(final char c) {
        final Character.UnicodeBlock block;
        // The API level is read before the lookup, and it only affects whether the Extended-A and
        // Extended-B blocks count.
        final boolean preKitKat = android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT;
        try {
            block = Character.UnicodeBlock.of(c);
        } catch (final Exception e) {
            // If the block lookup fails, the character is treated as not Cyrillic rather than
            // letting the exception escape.
            return false;
        }

        // The basic and supplementary Cyrillic blocks match on every API level.
        if (!Character.UnicodeBlock.CYRILLIC.equals(block)
                && !Character.UnicodeBlock.CYRILLIC_SUPPLEMENTARY.equals(block)) {
            // the extended blocks are only checked from KitKat on
            if (!preKitKat
                    && (Character.UnicodeBlock.CYRILLIC_EXTENDED_A.equals(block)
                    || Character.UnicodeBlock.CYRILLIC_EXTENDED_B.equals(block))) {
                return true;
            }
        } else {
            return true;
        }
        return false;
    }
}
