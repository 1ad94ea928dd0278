package unnamed;

import com.next.atextxt.bg.BgTools;

/**
 * Maps Adjustment ordinals to case numbers 1 to 4. A constant missing at run time throws
 * NoSuchFieldError, which leaves its slot at 0 (no case) and still fills the rest.
 */
public class BgToolsSwitchMap {
    public static final int[] $SwitchMap$com$next$atextxt$bg$BgTools$Adjustment = new int[BgTools.Adjustment.values().length];

    static {
        try {
            $SwitchMap$com$next$atextxt$bg$BgTools$Adjustment[BgTools.Adjustment.BRIGHTNESS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$next$atextxt$bg$BgTools$Adjustment[BgTools.Adjustment.CONTRAST.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$next$atextxt$bg$BgTools$Adjustment[BgTools.Adjustment.SATURATION.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$next$atextxt$bg$BgTools$Adjustment[BgTools.Adjustment.HUE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
