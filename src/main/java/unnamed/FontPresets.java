package unnamed;

import com.next.atextxt.ui.editor.font.FontInfo;

import java.util.List;

/**
 * The bundled (asset) fonts in their standard order, indexed by the built-in text styles (up to
 * slot 15). When fewer fonts are bundled than there are slots, the slots wrap around the bundled
 * list.
 */
public final class FontPresets {

    public static final int SLOTS = 16;

    public static final FontInfo[] fonts = build();

    private FontPresets() {
    }

    public static FontInfo[] build() {
        List<FontInfo> bundled = FontManager.getProjectFonts();
        if (bundled.isEmpty()) {
            return new FontInfo[SLOTS];
        }
        FontInfo[] out = new FontInfo[Math.max(SLOTS, bundled.size())];
        for (int i = 0; i < out.length; i++) {
            out[i] = bundled.get(i % bundled.size());
        }
        return out;
    }
}
