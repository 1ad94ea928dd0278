package unnamed;

import com.next.atextxt.ui.editor.font.FontInfo;

/**
 * The bundled (asset) fonts in their standard order, indexed by the built-in text styles.
 */
public final class FontPresets {

    public static final FontInfo[] fonts = FontManager.getProjectFonts().toArray(new FontInfo[0]);

    private FontPresets() {
    }
}
