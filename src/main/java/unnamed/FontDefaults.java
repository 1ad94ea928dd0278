package unnamed;

import com.next.atextxt.ui.editor.font.FontInfo;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The fonts that ship with the app (the "Standard" category). "default" is the system typeface;
 * the others are files under assets/fonts/.
 */
public class FontDefaults {

    public static final FontInfo DEFAULT_FONT = FontInfo.createAssetFont("default", "Default");

    public static final List<FontInfo> ASSET_FONTS = Collections.unmodifiableList(Arrays.asList(
            DEFAULT_FONT,
            FontInfo.createAssetFont("fonts/DejaVuSans.ttf", "DejaVu Sans"),
            FontInfo.createAssetFont("fonts/DejaVuSerif.ttf", "DejaVu Serif"),
            FontInfo.createAssetFont("fonts/DejaVuSansMono.ttf", "DejaVu Sans Mono")));
}
