/*
 * Maps each FontUtils.FontFilter constant to a case number from 1 to 18, so that switch statements
 * over the filter can look up their case by ordinal. The array is sized from values() during class
 * initialization, and each entry is filled in its own try block. If a constant is missing at run
 * time, the NoSuchFieldError is swallowed and that slot stays 0, which matches no case. A constant
 * that is not listed here also keeps 0.
 */
package unnamed;

public class FontFilterSwitchMap {
    /**
     * Indexed by FontFilter.ordinal(). For example, if ALL_LANG_ARABIC had ordinal 2, slot 2 would
     * hold 3. Because ordinals are read at run time, reordering the enum keeps each constant tied
     * to its own number.
     */
    public static final int[] $SwitchMap$unnamed$FontPicker$FontFilter = new int[FontUtils.FontFilter.values().length];

    static {
        try {
            // The case numbers follow the order of this list, not the enum's declaration order.
            $SwitchMap$unnamed$FontPicker$FontFilter[FontUtils.FontFilter.ALL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$FontPicker$FontFilter[FontUtils.FontFilter.ALL_LANG_CYRILLIC.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$FontPicker$FontFilter[FontUtils.FontFilter.ALL_LANG_ARABIC.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$FontPicker$FontFilter[FontUtils.FontFilter.ALL_LANG_HEBREW.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$FontPicker$FontFilter[FontUtils.FontFilter.ALL_LANG_LATIN.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$FontPicker$FontFilter[FontUtils.FontFilter.ALL_LANG_THAI.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$FontPicker$FontFilter[FontUtils.FontFilter.ALL_LANG_VIETNAMESE.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$FontPicker$FontFilter[FontUtils.FontFilter.ALL_LANG_GREEK.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$FontPicker$FontFilter[FontUtils.FontFilter.ALL_LANG_KOREAN.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$FontPicker$FontFilter[FontUtils.FontFilter.ALL_CAT_SERIF.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$FontPicker$FontFilter[FontUtils.FontFilter.ALL_CAT_SANS_SERIF.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$FontPicker$FontFilter[FontUtils.FontFilter.ALL_CAT_DISPLAY.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$FontPicker$FontFilter[FontUtils.FontFilter.ALL_CAT_HANDWRITING.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$FontPicker$FontFilter[FontUtils.FontFilter.ALL_CAT_MONOSPACE.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$FontPicker$FontFilter[FontUtils.FontFilter.CUSTOM.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$FontPicker$FontFilter[FontUtils.FontFilter.FAVORITES.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$FontPicker$FontFilter[FontUtils.FontFilter.EXTRA.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$FontPicker$FontFilter[FontUtils.FontFilter.STANDARD.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
    }
}
