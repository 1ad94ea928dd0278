/*
 * Maps each BackgroundFileBackedBitmap.SourceType ordinal to a fixed case number, PATH 1, URL 2
 * and COLOR 3, so switch code can branch on stable numbers; slots for any other constant stay 0.
 */
package unnamed;

import com.next.atextxt.ui.editor.BackgroundFileBackedBitmap;

public class BackgroundTypeSwitchMap {
    public static final int[] $SwitchMap$com$next$atextxt$ui$editor$BackgroundFileBackedBitmap$SourceType =
            new int[BackgroundFileBackedBitmap.SourceType.values().length];

    static {
        // Each store has its own try block, so a constant missing at run time leaves only its slot
        // at 0 instead of failing the whole class initialization.
        try {
            $SwitchMap$com$next$atextxt$ui$editor$BackgroundFileBackedBitmap$SourceType[BackgroundFileBackedBitmap.SourceType.PATH.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$next$atextxt$ui$editor$BackgroundFileBackedBitmap$SourceType[BackgroundFileBackedBitmap.SourceType.URL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$next$atextxt$ui$editor$BackgroundFileBackedBitmap$SourceType[BackgroundFileBackedBitmap.SourceType.COLOR.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
