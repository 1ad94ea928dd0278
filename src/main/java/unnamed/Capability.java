package unnamed;

import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

/**
 * Platform checks for text layout features, and the StaticLayout factory that uses them.
 */
public final class Capability {

    private Capability() {
    }

    /**
     * Inter-word justification needs API 26.
     */
    public static boolean isJustifySupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public static boolean isSupported() {
        return isJustifySupported();
    }

    /**
     * Lays out text at width (clamped to at least 0) with the alignment and line spacing given;
     * justify applies inter-word justification where the platform supports it.
     */
    public static StaticLayout buildLayout(CharSequence text, int width, TextPaint paint, Layout.Alignment alignment,
                                           float spacingAdd, float spacingMult, boolean justify) {
        int layoutWidth = Math.max(0, width);
        Layout.Alignment align = alignment != null ? alignment : Layout.Alignment.ALIGN_NORMAL;
        StaticLayout.Builder builder = StaticLayout.Builder.obtain(text, 0, text.length(), paint, layoutWidth)
                .setAlignment(align)
                .setLineSpacing(spacingAdd, spacingMult)
                .setIncludePad(true);
        if (justify && isJustifySupported()) {
            builder.setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
        }
        return builder.build();
    }
}
