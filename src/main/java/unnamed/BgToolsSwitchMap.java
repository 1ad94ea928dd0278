/*
 * Builds a table, filled once when the class loads, that turns BgTools.AdjustType ordinals into
 * case numbers 1 to 4: brightness, contrast, saturation and hue, in that order.
 */
package unnamed;

import com.next.atextxt.bg.BgTools;

public class BgToolsSwitchMap {
    public static final int[] $SwitchMap$com$next$atextxt$bg$BgTools$Adjustment = new int[BgTools.AdjustType.values().length];

    static {
        // Each constant gets its own try. A constant missing at run time throws NoSuchFieldError,
        // which leaves its slot at 0, matching no case, while the other slots still fill.
        try {
            $SwitchMap$com$next$atextxt$bg$BgTools$Adjustment[BgTools.AdjustType.BRIGHTNESS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$next$atextxt$bg$BgTools$Adjustment[BgTools.AdjustType.CONTRAST.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$next$atextxt$bg$BgTools$Adjustment[BgTools.AdjustType.SATURATION.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$next$atextxt$bg$BgTools$Adjustment[BgTools.AdjustType.HUE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
