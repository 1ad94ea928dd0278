/*
 * Paired setters and getters for a typeface with its font path, and for a TypefaceLoader.
 */
package unnamed;

import android.graphics.Typeface;

public interface TypefaceHolder {

    void setTypeface2(Typeface typeface, String fontPath);

    Typeface getTypeface2();

    void setTypefaceWorkerTask(TypefaceLoader worker);

    TypefaceLoader getTypefaceWorkerTask();
}
