package unnamed;

import com.next.atextxt.ui.editor.font.FontInfo;

/**
 * Family names of the bundled asset fonts.
 */
public class AssetFontNames {

    /**
     * The family name of the bundled font with this asset path. An unknown path gives its file
     * name without the extension, e.g. "fonts/My Font.ttf" -> "My Font"; null gives null.
     */
    public static String fromPath(String path) {
        if (path == null) {
            return null;
        }
        for (FontInfo font : FontDefaults.ASSET_FONTS) {
            if (path.equals(font.getFilePath())) {
                return font.getFamilyName();
            }
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }
}
