package unnamed;

import android.graphics.Typeface;

/**
 * Gives the typeface of a font family when it is at hand, or null.
 */
public interface TypefaceProvider {

    Typeface getTypeface(String familyName);
}
