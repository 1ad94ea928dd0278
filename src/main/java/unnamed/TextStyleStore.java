/*
 * Saves and loads text styles as folders under .system3/. saveStyle picks a folder name, copies
 * the overlay's non-asset fonts and its texture into subfolders, points those paths at the copies
 * and writes the overlay's project data as JSON to the folder's .style file. loadStyle reads that
 * JSON back into an overlay tagged with the folder name. createDefaultStylesOnce uses the
 * create*Style builders to seed seven sample styles on a background thread when no styles exist
 * yet.
 */
package unnamed;

import android.graphics.Matrix;
import android.net.Uri;

import com.google.android.gms.tasks.Tasks;
import com.google.gson.GsonBuilder;
import com.next.atextxt.AddTextApplication;
import com.next.atextxt.R;
import com.next.atextxt.overlay.RangeFontInfo;
import com.next.atextxt.overlay.StrokeInfo;
import com.next.atextxt.overlay.TextOverlay;
import com.next.atextxt.overlay.TextOverlayStyle;
import com.next.atextxt.transform.OverlayTransform;
import com.next.atextxt.ui.editor.font.FontInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TextStyleStore {

    /**
     * Name of the JSON file inside each style folder; writeStyleFile writes it and loadStyle reads
     * it.
     */
    private static final String FILE_NAME = ".style";
    /**
     * Subfolder names inside a style folder; each ends in "/" because the path helpers append a
     * file name straight after the resolved folder.
     */
    private static final String TEXTURE_DIRECTORY = ".rstt/";
    private static final String EFFECT_DIRECTORY = ".rsfe/";
    private static final String FONT_DIRECTORY = ".rsfu/";
    private static final String GENERATED_DIRECTORY = ".rsfg/";

    /**
     * Last value handed out by nextStyleTime, guarded by the class lock through that synchronized
     * method.
     */
    private static long lastStyleTime;

    /**
     * Returns the later of the clock and the previous value plus one, so values strictly increase:
     * after 1000, a clock still at 1000 gives 1001, while a clock at 5000 gives 5000.
     */
    private static synchronized long nextStyleTime() {
        lastStyleTime = Math.max(lastStyleTime + 1, System.currentTimeMillis());
        return lastStyleTime;
    }

    /**
     * Returns the new style's folder name, or null for a null overlay or a failed save.
     */
    public static String saveStyle(TextOverlay editText, boolean forceDuplicate) {
        if (editText == null) {
            return null;
        }
        // The name is the current time in milliseconds, with "d_" in front when forceDuplicate is
        // set. StyleEntry.isDuplicate relies on that prefix. Saves within the same millisecond
        // get later, distinct values, so each has its own folder.
        final String styleName = (forceDuplicate ? "d_" : "") + nextStyleTime();
        // Fonts and texture are copied before the JSON is written, so the paths those steps set
        // with setFilePath and setTexturePath are in place when toProjData is serialized.
        try {
            copyFonts(editText, styleName);
            copyTexture(editText, styleName);
            writeStyleFile(editText, styleName);
            return styleName;
        } catch (Exception e) {
            // On failure, the whole style folder is deleted, including any files already copied,
            // and null is returned.
            ErrorLogger.logError("saveTextStyle", e);
            FileUtils.deleteRecursive(getStylePath(styleName));
            return null;
        }
    }

    /**
     * Copies each text range's font into the style folder by kind and points its FontInfo at the
     * copy. Asset fonts are left alone, and fonts of none of the three other kinds are skipped.
     */
    public static void copyFonts(TextOverlay editText, String styleName) {
        /*copy user font and effect font*/
        final TextOverlayStyle style = editText.getStyle();
        for (final RangeFontInfo rangeFontInfo : style.getFontInfo().getRanges()) {
            // The try wraps a single range, so a failing font is logged and the loop moves on;
            // such failures never reach saveStyle's cleanup.
            try {
                final FontInfo fontInfo = rangeFontInfo.getFontInfo();
                if (fontInfo.isAssetsFonts()) {
                    continue;
                }
                if (fontInfo.isUserFonts()) {
                    File oldFontFile = new File(fontInfo.getFilePath());
                    String destPath = getFontPath(styleName, oldFontFile.getName());
                    File newFontFile = new File(destPath);
                    // The subfolder may not exist yet for a new style, so it is created before
                    // copying.
                    newFontFile.getParentFile().mkdirs();
                    // copy font file
                    FileUtils.copyFileWithChannels(oldFontFile, newFontFile);
                    fontInfo.setFilePath(destPath);
                } else if (fontInfo.isExtraFonts()) {
                    File oldFontFile = new File(fontInfo.getFilePath());
                    String destPath = getEffectPath(styleName, oldFontFile.getName());
                    File newFontFile = new File(destPath);
                    newFontFile.getParentFile().mkdirs();
                    // copy font file
                    FileUtils.copyFileWithChannels(oldFontFile, newFontFile);
                    fontInfo.setFilePath(destPath);
                } else if (fontInfo.isGFonts()) {
                    // A GFonts font with an existing local file is copied under its file name;
                    // otherwise its content is streamed from the URI that FontDownloader gives for
                    // the family name and saved under that name.
                    if (!StringUtils.isEmpty(fontInfo.getFilePath()) && new File(fontInfo.getFilePath()).exists()) {
                        File generated = new File(fontInfo.getFilePath());
                        String destPath = getGeneratedPath(styleName, generated.getName());
                        File newFontFile = new File(destPath);
                        newFontFile.getParentFile().mkdirs();
                        // copy font file
                        FileUtils.copyFileWithChannels(generated, newFontFile);
                        fontInfo.setFilePath(destPath);
                    } else {
                        Uri generatedUri = FontDownloader.getFontUri(fontInfo.getFamilyName());
                        String destPath = getGeneratedPath(styleName, fontInfo.getFamilyName());
                        File newFontFile = new File(destPath);
                        newFontFile.getParentFile().mkdirs();
                        // copy font file
                        FileUtils.copyStream(
                                AddTextApplication.getInstance().getContentResolver().openInputStream(generatedUri),
                                new FileOutputStream(newFontFile));
                        fontInfo.setFilePath(destPath);
                    }
                }
            } catch (Exception e) {
                ErrorLogger.logError("saveFontsState :: fontInfoRanges loop", e);
            }
        }
    }

    /**
     * Copies the texture only when the style both uses one and has a file for it, then points the
     * texture path at the copy; exceptions propagate to saveStyle, which deletes the folder.
     */
    public static void copyTexture(TextOverlay editText, String styleName) {
        final TextOverlayStyle style = editText.getStyle();
        /*copy texture file*/
        if (style.hasTexture() && style.hasTextureFile()) {
            File oldTextureFile = new File(style.getTexturePath());
            String destPath = getTexturePath(styleName, oldTextureFile.getName());
            File newTextureFile = new File(destPath);
            newTextureFile.getParentFile().mkdirs();
            // copy texture file
            FileUtils.copyFileWithChannels(oldTextureFile, newTextureFile);
            style.setTexturePath(destPath);
        }
    }

    /**
     * Writes pretty-printed JSON; Matrix values go through MatrixTypeAdapter, and loadStyle
     * registers the same adapter so they read back.
     */
    public static void writeStyleFile(TextOverlay editText, String styleName) {
        final GsonBuilder builder = new GsonBuilder();
        builder.setPrettyPrinting();
        builder.registerTypeAdapter(Matrix.class, new MatrixTypeAdapter());

        final String json = builder.create().toJson(editText.toProjData());

        final File file =  new File(getStyleFilePath(styleName));
        FileUtils.writeStringToFile(file, json);
    }

    /**
     * Folder layout: .system3/<name>/ holds the .style file, .rsfu/ for user fonts, .rsfe/ for
     * extra fonts, .rsfg/ for GFonts copies and .rstt/ for textures.
     */
    public static String getStyleFilePath(String styleName) {
        return PathUtils.resolve(".system3/" + styleName + "/" + FILE_NAME);
    }

    /**
     * Removes the style's whole folder, copied fonts and texture included.
     */
    public static void deleteStyle(String styleName) {
        FileUtils.deleteRecursive(getStylePath(styleName));
    }

    /**
     * Example: getFontPath("d_123", "a.ttf") is the resolved ".system3/d_123/.rsfu/" followed by
     * "a.ttf"; despite its name, the second parameter holds a font file name here.
     */
    public static String getFontPath(String styleName, String textureName) {
        return PathUtils.resolve(".system3/" + styleName + "/" + FONT_DIRECTORY) + textureName;
    }

    public static String getGeneratedPath(String styleName, String textureName) {
        return PathUtils.resolve(".system3/" + styleName + "/" + GENERATED_DIRECTORY) + textureName;
    }

    public static String getEffectPath(String styleName, String textureName) {
        return PathUtils.resolve(".system3/" + styleName + "/" + EFFECT_DIRECTORY) + textureName;
    }

    public static String getTexturePath(String styleName, String textureName) {
        return PathUtils.resolve(".system3/" + styleName + "/" + TEXTURE_DIRECTORY) + textureName;
    }

    public static String getStylePath(String styleName) {
        return PathUtils.resolve(".system3/" + styleName);
    }

    public static String getStylesDirectory() {
        return PathUtils.resolve(".system3/");
    }

    /**
     * Seeds the seven sample styles once. The preference flag records that seeding ran, and the
     * folder check skips seeding when styles already exist.
     */
    public static void createDefaultStylesOnce() {
        boolean isCreated = DeviceLimits.getPreferences().getBoolean("default_textstyles_created", false);
        if (isCreated) {
            return;
        }

        final File styleDirectory = new File(getStylesDirectory());

        // make sure only add defaults if the styles folder is not initialized
        if (!StringUtils.isEmpty(styleDirectory.list())) {
            return;
        }

        // do this on a background thread
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Tasks.call(executor, () -> {
            // add defaults
            saveStyle(createShadowStyle(), true);
            saveStyle(createGradientStyle(), true);
            saveStyle(createBendStyle(), true);
            saveStyle(createHighlightStyle(), true);
            saveStyle(createStrokeStyle(), true);
            saveStyle(createColorStyle(), true);
            saveStyle(createFormatStyle(), true);

            // The flag is written only after all seven saveStyle calls have returned.
            DeviceLimits.getPreferences().edit().putBoolean("default_textstyles_created", true).apply();
            return null;
        });
        executor.shutdown();
    }

    /**
     * Rebuilds the style stored in the given folder, and the entry takes the folder's name, which
     * is what isDuplicate tests. Any error, such as a missing or malformed .style file, is logged
     * and gives null.
     */
    public static StyleEntry loadStyle(File path) {
        try {
            String json = FileUtils.readFile(new File(path, FILE_NAME));
            final GsonBuilder builder = new GsonBuilder();
            builder.registerTypeAdapter(Matrix.class, new MatrixTypeAdapter());

            final TextProjectData data = builder.create().fromJson(json, TextProjectData.class);
            final TextOverlay item = TextOverlay.fromProjData(data);
            return new StyleEntry(item, path.getName());
        } catch (Throwable e) {
            ErrorLogger.logError(e);
        }
        return null;
    }

    /**
     * Each create*Style builder sets the text size over the whole localized text, from 0 to its
     * length, adds the look it shows off and tags the style with the matching editor tool.
     */
    public static TextOverlay createBendStyle() {
        String text = AddTextApplication.getInstance().getString(R.string.gen_bend);
        TextOverlayStyle style = new TextOverlayStyle();
        style.getTextSize().setRange(TextOverlayStyle.DEFAULT_TEXT_SIZE, 0, text.length());
        style.getFillColor().setRange(AddTextApplication.getInstance().getResources().getIntArray(R.array.rainbow_short)[20], 0, text.length());
        style.setFormat(EditorTool.BEND);
        style.setBendProgress(40);
        return new TextOverlay(text, new OverlayTransform(), style);
    }

    public static TextOverlay createGradientStyle() {
        String text = AddTextApplication.getInstance().getString(R.string.gen_gradient);
        TextOverlayStyle style = new TextOverlayStyle();
        style.getTextSize().setRange(TextOverlayStyle.DEFAULT_TEXT_SIZE, 0, text.length());
        style.getFontInfo().setRange(FontPresets.fonts[15], 0, text.length());
        style.getFillColor().setRange(0xFFFFFFFF, 0, text.length());
        style.setHasGradient(true);
        style.setGradientStartColor(AddTextApplication.getInstance().getResources().getIntArray(R.array.rainbow_short)[7]);
        style.setGradientEndColor(0xFF0000FF);
        style.setFormat(EditorTool.GRADIENT);
        return new TextOverlay(text, new OverlayTransform(), style);
    }

    public static TextOverlay createColorStyle() {
        final String text = AddTextApplication.getInstance().getString(R.string.gen_color);
        // Splits the text at the middle: a 5-character text gets mid 2, so opaque yellow is set
        // from 0 to 2 and opaque green from 2 to 5; with an odd length, the second part gets the
        // extra character.
        final int mid = text.length() / 2;
        final TextOverlayStyle style = new TextOverlayStyle();
        style.getTextSize().setRange(TextOverlayStyle.DEFAULT_TEXT_SIZE, 0, text.length());
        style.getFillColor().setRange(0xFFFFFF00, 0, mid);
        style.getFillColor().setRange(0xFF00FF00, mid, text.length());
        style.setFormat(EditorTool.COLOR);
        return new TextOverlay(text, new OverlayTransform(), style);
    }

    public static TextOverlay createHighlightStyle() {
        String text = AddTextApplication.getInstance().getString(R.string.gen_highlight);
        TextOverlayStyle style = new TextOverlayStyle();
        style.getTextSize().setRange(TextOverlayStyle.DEFAULT_TEXT_SIZE, 0, text.length());
        style.getFillColor().setRange(0xFF000000, 0, text.length());
        style.getHighlightColor().setRange(0xFFFFFF00, 0, text.length());
        style.setFormat(EditorTool.HIGHLIGHT);
        return new TextOverlay(text, new OverlayTransform(), style);
    }

    public static TextOverlay createShadowStyle() {
        String text = AddTextApplication.getInstance().getString(R.string.gen_shadow);
        TextOverlayStyle style = new TextOverlayStyle();
        style.getTextSize().setRange(TextOverlayStyle.DEFAULT_TEXT_SIZE, 0, text.length());
        style.getFontInfo().setRange(FontPresets.fonts[6], 0, text.length());
        style.getFillColor().setRange(AddTextApplication.getInstance().getResources().getIntArray(R.array.rainbow)[105], 0, text.length());
        style.setHasShadow(true);
        style.setFormat(EditorTool.SHADOW);
        return new TextOverlay(text, new OverlayTransform(), style);
    }

    public static TextOverlay createStrokeStyle() {
        String text = AddTextApplication.getInstance().getString(R.string.gen_stroke);
        TextOverlayStyle style = new TextOverlayStyle();
        style.getTextSize().setRange(TextOverlayStyle.DEFAULT_TEXT_SIZE, 0, text.length());
        style.getFillColor().setRange(0xFFFFFFFF, 0, text.length());
        // The stroke is 2 dp converted to pixels for the current screen, in opaque red.
        style.getStroke().setRange(new StrokeInfo((int) DensityUtils.dpToPx(2f), 0xFFFF0000), 0, text.length());
        style.setFormat(EditorTool.STROKE);
        return new TextOverlay(text, new OverlayTransform(), style);
    }

    public static TextOverlay createFormatStyle() {
        final String text = AddTextApplication.getInstance().getString(R.string.gen_format);
        final TextOverlayStyle style = new TextOverlayStyle();
        style.getTextSize().setRange(TextOverlayStyle.DEFAULT_TEXT_SIZE, 0, text.length());
        style.getFontInfo().setRange(FontPresets.fonts[1], 0, text.length());
        style.getBold().setRange(0, text.length());
        style.getItalic().setRange(0, text.length());
        style.getFillColor().setRange(0xFF000000, 0, text.length());
        style.setFormat(EditorTool.FORMAT);
        return new TextOverlay(text, new OverlayTransform(), style);
    }

    /**
     * A loaded style paired with its folder name; equals and hashCode use only the name, so two
     * entries for the same folder are equal even when their overlays differ.
     */
    public static class StyleEntry {
        public final TextOverlay overlay;
        public final String name;

        public StyleEntry(TextOverlay overlay, String name) {
            this.overlay = overlay;
            this.name = name;
        }

        /**
         * The new entry refers to the same overlay object as the one it copies.
         */
        public StyleEntry(StyleEntry info) {
            this(info.overlay, info.name);
        }

        /**
         * True for names that start with "d_", which saveStyle adds when forceDuplicate is set, as
         * it is for every sample that createDefaultStylesOnce creates.
         */
        public boolean isDuplicate() {
            return name != null && name.startsWith("d_");
        }

        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof StyleEntry)) return false;
            StyleEntry other = ((StyleEntry) obj);
            return name.equals(other.name);
        }

        @Override
        public int hashCode() {
            return name.hashCode();
        }
    }
}
