/*
 * Saves editor projects as folders under .system2 and reads them back. Each folder holds a .proj
 * JSON file, a "thumb" image and subfolders for the background (.rsbg), bitmap overlays (.rsbo),
 * masks (.rstm), textures (.rstt) and fonts (.rsfu, .rsfe, .rsfg). A save works on
 * editorState.copy(): resource files are copied into the target folder, and their paths on the
 * copy are rewritten to sit under the project name. The JSON is then built from that copy. The
 * working draft is the project named .draft; the create*Name helpers name its files, and
 * cleanupUnusedFiles prunes its leftovers.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;

import com.solsavex.common.bitmap.FileBackedBitmap;
import com.next.atextxt.AddTextApplication;
import com.next.atextxt.bg.BgProjData;
import com.next.atextxt.bg.BgTools;
import com.next.atextxt.overlay.AbstractOverlay;
import com.next.atextxt.overlay.BitmapOverlay;
import com.next.atextxt.overlay.RangeFontInfo;
import com.next.atextxt.overlay.TextOverlay;
import com.next.atextxt.overlay.TextOverlayStyle;
import com.next.atextxt.ui.editor.BackgroundFileBackedBitmap;
import com.next.atextxt.ui.editor.font.FontInfo;
import com.next.atextxt.ui.editor.project.OverlayProjDataDeserializer;
import com.next.atextxt.ui.editor.project.ProjectSaveException;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ProjectStore {

    // Files are written into the temp directory first, which then replaces the project directory
    public static boolean saveExistingProject(String fileName, EditorState editorState) {
        // Any leftover .tmp folder from an earlier save is removed first, so no stale files end up
        // in the renamed project.
        try {
            File temp = new File(getTempPath());
            if (temp.exists()) FileUtils.deleteRecursive(temp);
            temp.mkdirs();

            // The save steps below rewrite paths on this copy. They must run before
            // writeProjectJson so the .proj records the new locations.
            EditorState copyState = editorState.copy();
            saveBackgroundBitmap(copyState.getBackgroundBitmap(), fileName, false);
            saveBitmapOverlayFiles(copyState.getOverlays(), fileName, false);
            saveFontFiles(copyState.getOverlays(), fileName, false);
            saveOverlayBitmaps(copyState.getOverlays(), fileName, false);
            saveTextOverlayFiles(copyState.getOverlays(), fileName, false);
            // The .proj goes into .tmp, but the paths inside it name fileName, so they are correct
            // once .tmp is renamed to the project folder.
            writeProjectJson(TMP_OPERATION_PATH, fileName, copyState);
            // The live state's result bitmap is used when it is valid, otherwise the copy's; a
            // null bitmap skips the thumbnail.
            saveThumbnail(editorState.hasValidResult() ? editorState.getResultBitmap() : copyState.getResultBitmap(), getTempPath(), copyState.hasTransparentBackground());

            // The old project folder is deleted before the rename so no existing directory is in
            // its way. If renameTo still returns false, the method returns false and the new files
            // stay in .tmp.
            FileUtils.deleteRecursive(getProjectDir(fileName));
            if (!new File(getTempPath()).renameTo(new File(getProjectDir(fileName)))) {
                return false;
            }
            // The draft's .proj is removed only after the project is in place, so any earlier
            // failure keeps the draft listed.
            clearDraft();
            return true;
        } catch (Exception throwable) {
            // Any exception, including one from a copy, ends here with false; the next
            // saveExistingProject clears the leftover .tmp.
            ErrorLogger.logError("saveExistingProject", throwable);
            return false;
        }
    }

    public static boolean saveNewProject(String fileName, EditorState editorState) {
        // Unlike saveExistingProject, files are written straight into the project folder with no
        // .tmp stage.
        try {
            EditorState copyState = editorState.copy();
            saveBackgroundBitmap(copyState.getBackgroundBitmap(), fileName, true);
            saveBitmapOverlayFiles(copyState.getOverlays(), fileName, true);
            saveFontFiles(copyState.getOverlays(), fileName, true);
            saveOverlayBitmaps(copyState.getOverlays(), fileName, true);
            saveTextOverlayFiles(copyState.getOverlays(), fileName, true);
            writeProjectJson(fileName, fileName, copyState);
            saveThumbnail(editorState.hasValidResult() ? editorState.getResultBitmap() : copyState.getResultBitmap(), getProjectDir(fileName), copyState.hasTransparentBackground());
            clearDraft();
            return true;
        } catch (Exception throwable) {
            ErrorLogger.logError("saveNewProject", throwable);
            // The partly written project folder is removed, so a failed save leaves no project
            // behind.
            FileUtils.deleteRecursive(getProjectDir(fileName));
            return false;
        }
    }

    public static boolean openDraftProject(EditorState editorState) {
        try {
            // Throwable is caught rather than Exception, so any failure while reading the file or
            // rebuilding the state, Error included, gives false.
            readProjectJson(editorState, DRAFT_TEMP_NAME);
            return true;
        } catch (Throwable throwable) {
            ErrorLogger.logError("openDraftProject", throwable);
            return false;
        }
    }

    public static void saveDraft(EditorState editorState) {
        // Only the .draft .proj is written: no resource file is copied, and paths go in as the
        // state holds them. There is no catch here, so any runtime failure reaches the caller.
        writeProjectJson(DRAFT_TEMP_NAME, DRAFT_TEMP_NAME, editorState);
    }

    public static boolean isDraftName(String fileName) {
        // Matching ignores case, so ".DRAFT" also counts as the draft.
        return DRAFT_TEMP_NAME.equalsIgnoreCase(fileName);
    }

    public static boolean projectExists(String fileName) {
        return new File(getProjectDir(fileName)).exists();
    }

    /**
     * Folder name of the staging area used by saveExistingProject.
     */
    private static final String TMP_OPERATION_PATH = ".tmp";
    private static final String DRAFT_TEMP_NAME = ".draft";

    public static String getSystemRoot() {
        return PathUtils.resolve(".system2/");
    }

    public static String getDraftProjectFile() {
        return getProjectFile(DRAFT_TEMP_NAME);
    }

    public static String getTempPath() {
        return getProjectDir(".tmp");
    }

    public static String getProjectFile(String fileName) {
        // The project JSON sits at .system2/<name>/.proj.
        return PathUtils.resolve(".system2/" + fileName + "/.proj");
    }

    public static String getMaskFile(String fileName, String newFileName) {
        // newFileName is appended after PathUtils.resolve rather than passed through it. With an
        // empty newFileName the result is the folder itself, which the cleanup helpers list.
        return PathUtils.resolve(".system2/" + fileName + "/.rstm/") + newFileName;
    }

    public static String getTextFile(String fileName, String newFileName) {
        return PathUtils.resolve(".system2/" + fileName + "/.rstt/") + newFileName;
    }

    public static String getFontUserFile(String fileName, String newFileName) {
        return PathUtils.resolve(".system2/" + fileName + "/.rsfu/") + newFileName;
    }

    public static String getProjectDir(String fileName) {
        return PathUtils.resolve(".system2/" + fileName);
    }

    public static String getFontGeneralFile(String fileName, String newFileName) {
        return PathUtils.resolve(".system2/" + fileName + "/.rsfg/") + newFileName;
    }

    public static String createMaskName() {
        // Draft file names are the current time in milliseconds, so two calls within the same
        // millisecond give the same path.
        return getMaskFile(DRAFT_TEMP_NAME, String.valueOf(System.currentTimeMillis()));
    }

    public static String createTextName() {
        return getTextFile(DRAFT_TEMP_NAME, String.valueOf(System.currentTimeMillis()));
    }

    public static String getFontExtFile(String fileName, String newFileName) {
        return PathUtils.resolve(".system2/" + fileName + "/.rsfe/") + newFileName;
    }

    public static String createBitmapOverlayName() {
        return getBitmapOverlayFile(DRAFT_TEMP_NAME, String.valueOf(System.currentTimeMillis()));
    }

    public static String createBackgroundName() {
        return getBackgroundFile(DRAFT_TEMP_NAME, String.valueOf(System.currentTimeMillis()));
    }

    /**
     * One listed project folder, as built by createEntry.
     */
    public static class ProjectEntry {
        public String name;
        public String thumbPath;
        public boolean hasThumb;
    }

    /**
     * With newProject true the file goes straight into fileName's folder, otherwise into
     * .tmp; either way the recorded path points under fileName. A texture is copied only when the
     * style both has one and has a texture file.
     */
    public static void saveTextOverlayFiles(ArrayList<AbstractOverlay> newState, String fileName, boolean newProject) {
        for (AbstractOverlay abstractOverlay : newState) {
            if (abstractOverlay instanceof TextOverlay) {
                TextOverlayStyle textOverlayStyle = ((TextOverlay) abstractOverlay).getStyle();
                if (textOverlayStyle.hasTexture() && textOverlayStyle.hasTextureFile()) {
                    File textSrc = new File(textOverlayStyle.getTexturePath());
                    String format = textSrc.getName();
                    String textFile = getTextFile(fileName, format);
                    // The destination keeps the source file's name, so textures with the same name
                    // from different folders end up as one file.
                    File textDst = new File(newProject ? textFile : getTextFile(TMP_OPERATION_PATH, format));
                    textDst.getParentFile().mkdirs();
                    // The texture is copied every time, without the same-length skip used for
                    // bitmap overlays and fonts.
                    FileUtils.copyFileWithChannels(textSrc, textDst);
                    // The path is moved under fileName after the copy, so the .proj written later
                    // points there.
                    textOverlayStyle.setTexturePath(textFile);
                }
            }
        }
    }

    public static void saveBackgroundBitmap(BackgroundFileBackedBitmap state, String fileName, boolean newProject) {
        // There is no null check: the background must have a path, and its file is copied on every
        // save.
        File bgSrc = new File(state.getPath());
        String format = bgSrc.getName();
        String bgFile = getBackgroundFile(fileName, format);
        File bgDst = new File(newProject ? bgFile : getBackgroundFile(TMP_OPERATION_PATH, format));
        bgDst.getParentFile().mkdirs();
        FileUtils.copyFileWithChannels(bgSrc, bgDst);
        state.setPath(bgFile);
    }

    public static void saveFontFiles(List<AbstractOverlay> abstractOverlays, String fileName, final boolean newProject) {
        for (AbstractOverlay abstractOverlay : abstractOverlays) {
            if (abstractOverlay instanceof TextOverlay) {
                for (RangeFontInfo rangeFontInfo : ((TextOverlay) abstractOverlay).getStyle().getFontInfo().getRanges()) {
                    // Each font range has its own try, so a failing font is logged and keeps its
                    // old path while the rest of the save continues.
                    try {
                        final FontInfo fontInfo = rangeFontInfo.getFontInfo();
                        // Asset fonts are left as they are; only user, extra and G fonts are
                        // stored in the project.
                        if (!fontInfo.isAssetsFonts()) {
                            if (fontInfo.isUserFonts()) {
                                saveFont(fileName, newProject, fontInfo);
                            } else if (fontInfo.isExtraFonts()) {
                                saveFont(fileName, newProject, fontInfo);
                            } else if (fontInfo.isGFonts()) {
                                // A G font with an existing local file is copied like the others;
                                // otherwise it is fetched by family name from FontDownloader's
                                // Uri.
                                if (!StringUtils.isEmpty(fontInfo.getFilePath()) && new File(fontInfo.getFilePath()).exists()) {
                                    saveFont(fileName, newProject, fontInfo);
                                } else {
                                    String format = fontInfo.getFamilyName();
                                    String fontFile = getFontGeneralFile(fileName, format);
                                    File fontDst = new File(newProject ? fontFile : getFontGeneralFile(TMP_OPERATION_PATH, format));
                                    // The fetch is skipped when the destination already has bytes,
                                    // while an empty file is fetched again. For an existing
                                    // project the destination is in the freshly cleared .tmp, so
                                    // the first range of each family always fetches.
                                    if (!fontDst.exists() || fontDst.length() == 0) {
                                        fontDst.getParentFile().mkdirs();
                                        Uri src = FontDownloader.getFontUri(fontInfo.getFamilyName());
                                        FileUtils.copyStream(AddTextApplication.getInstance().getContentResolver().openInputStream(src), new FileOutputStream(fontDst));
                                    }
                                    // The recorded file is named by family name alone, with no
                                    // extension.
                                    fontInfo.setFilePath(fontFile);
                                }
                            }
                        }
                    } catch (Exception throwable) {
                        ErrorLogger.logError("saveFontsState :: rangeFontInfos loop", throwable);
                    }
                }
            }
        }
    }

    public static void saveBitmapOverlayFiles(List<AbstractOverlay> newState, String fileName, boolean newProject) {
        for (AbstractOverlay abstractOverlay : newState) {
            if (abstractOverlay instanceof BitmapOverlay) {
                BitmapOverlay bitmapOverlay = (BitmapOverlay) abstractOverlay;
                File boSrc = new File(bitmapOverlay.getFileBitmap().getPath());
                String format = boSrc.getName();
                String bitmapOverlayFile = getBitmapOverlayFile(fileName, format);
                File boDst = new File(newProject ? bitmapOverlayFile : getBitmapOverlayFile(TMP_OPERATION_PATH, format));
                // Only length is compared, so an existing file of the same size is kept without
                // checking its bytes. In .tmp the file is missing unless an earlier overlay wrote
                // that name, so existing-project saves usually copy.
                if (!boDst.exists() || boDst.length() != boSrc.length()) {
                    boDst.getParentFile().mkdirs();
                    FileUtils.copyFileWithChannels(boSrc, boDst);
                }
                // The path moves under fileName even when the copy was skipped.
                bitmapOverlay.getFileBitmap().setPath(bitmapOverlayFile);
            }
        }
    }

    public static void saveOverlayBitmaps(ArrayList<AbstractOverlay> overlays, String fileName, boolean newProject) {
        for (AbstractOverlay abstractOverlay : overlays) {
            if (abstractOverlay instanceof TextOverlay) {
                TextOverlay textOverlay = (TextOverlay) abstractOverlay;
                FileBackedBitmap mask = textOverlay.getMaskImage();
                // Masks with no file behind them are skipped and keep their current path.
                if (mask.hasFile()) {
                    File maskSrc = new File(mask.getPath());
                    String format = maskSrc.getName();
                    String maskFile = getMaskFile(fileName, format);
                    File maskDst = new File(newProject ? maskFile : getMaskFile(TMP_OPERATION_PATH, format));
                    maskDst.getParentFile().mkdirs();
                    FileUtils.copyFileWithChannels(maskSrc, maskDst);
                    textOverlay.getMaskImage().setPath(maskFile);
                }
            }
        }
    }

    public static void deleteProjectDir(String fileName) {
        FileUtils.deleteRecursive(PathUtils.resolve(".system2/" + fileName));
    }

    public static void saveFont(String fileName, boolean newProject, FontInfo fontInfo) {
        File fontSrc = new File(fontInfo.getFilePath());
        final String format = fontSrc.getName();
        // Callers pass only user, extra and G fonts, so getFontFile gives a non-null path here.
        String fontFile = getFontFile(fileName, format, fontInfo);
        File dst = new File(newProject ? fontFile : getFontFile(TMP_OPERATION_PATH, format, fontInfo));
        if (!dst.exists() || dst.length() != fontSrc.length()) {
            dst.getParentFile().mkdirs();
            FileUtils.copyFileWithChannels(fontSrc, dst);
        }
        // Verification runs even when the copy was skipped because the lengths matched.
        verifyFontCopy(fontSrc, format, dst, newProject);
        fontInfo.setFilePath(fontFile);
    }

    /**
     * Removes only the draft's .proj, so no draft is listed or reopened. The open editor still
     * draws from the draft's resource files (background, photos, masks, textures), which later
     * saves copy; a draft opened later deletes the unused backgrounds, photos and textures.
     */
    public static void clearDraft() {
        // delete reports a missing file by returning false, which is ignored here.
        new File(getDraftProjectFile()).delete();
    }

    public static void deleteUnlistedDraftFiles(Set<String> textFiles) {
        // An empty name gives the draft's .rstt folder itself; listFiles gives null when that
        // folder does not exist.
        File[] files = new File(getTextFile(DRAFT_TEMP_NAME, "")).listFiles();
        if (StringUtils.isEmpty(files))
            return;
        for (File file : files) {
            // Paths are compared as plain strings, so the kept set must hold absolute paths in the
            // same form getAbsolutePath returns.
            if (!textFiles.contains(file.getAbsolutePath()))
                file.delete();
        }
    }

    public static String getBitmapOverlayFile(String fileName, String newFileName) {
        return PathUtils.resolve(".system2/" + fileName + "/.rsbo/") + newFileName;
    }

    public static ArrayList<OverlayData> toOverlayDataList(EditorState editorState) {
        ArrayList<OverlayData> overlayDatas = new ArrayList<>(editorState.getOverlays().size());
        for (AbstractOverlay abstractOverlay : editorState.getOverlays()) {
            // One entry per overlay, in the editor's order.
            overlayDatas.add(abstractOverlay.toProjData());
        }
        return overlayDatas;
    }

    public static String getFontFile(String fileName, String newFileName, FontInfo fontInfo) {
        if (fontInfo.isUserFonts()) {
            return getFontUserFile(fileName, newFileName);
        } else if (fontInfo.isExtraFonts()) {
            return getFontExtFile(fileName, newFileName);
        } else if (fontInfo.isGFonts()) {
            return getFontGeneralFile(fileName, newFileName);
        }
        // Any other font type yields null.
        return null;
    }

    // Reports a missing or incomplete font copy and copies again over an empty one
    public static void verifyFontCopy(File fontSrc, String format, File dst, boolean newProject) {
        if (!dst.exists()) {
            // The event name records whether the source exists, as in
            // "e2_dst_not_exists_src_false".
            AnalyticsEvents.logRawEvent("e2_dst_not_exists_src_" + fontSrc.exists());
            ErrorLogger.logError(new ProjectSaveException("Src Font " + format + " Dst font " + dst.getName()));
        } else {
            long dstLength = dst.length();
            if (dstLength == 0) {
                long l = fontSrc.length();
                AnalyticsEvents.logRawEvent("e2_dst_length_zero_srcL_" + l + (newProject ? "_new" : "_old"));
                ErrorLogger.logError(new ProjectSaveException(
                        "SrcFont: " + fontSrc.getAbsolutePath() +
                                " DstFont: " + dst.getAbsolutePath() +
                                " srcLength: " + l + (newProject ? "_new" : "_old")));
                // A retry with copyFile happens only when the source has bytes, and the
                // destination length after it is logged. With an empty source nothing is copied.
                if (l > 0) {
                    FileUtils.copyFile(fontSrc, dst);
                    AnalyticsEvents.logRawEvent("e2_dst_length_zero_2nd_dstL_" + dst.length());
                }
            } else {
                long l = fontSrc.length();
                // Nonzero sizes that differ are only logged, with no retry; a 120000-byte source
                // and a 60000-byte copy give "e2_lengths_non_equal_120000_60000".
                if (l != dstLength) {
                    AnalyticsEvents.logRawEvent("e2_lengths_non_equal_" + l + "_" + dstLength);
                    ErrorLogger.logError(new ProjectSaveException("Src Font " + format + " Dst font " + dst.getName()));
                }
            }
        }
    }

    // Scales so that the longer side is 512 px
    public static void saveThumbnail(Bitmap newState, String path, boolean image) {
        if (newState == null)
            return;
        // Example: 2000x1000 gives height 1000*512/2000 = 256 and width 512. A taller 600x900
        // gives width 600*512/900 = 341 after integer division, and height 512. Smaller images are
        // scaled up the same way.
        int height = 512;
        int width;
        if (newState.getWidth() > newState.getHeight()) {
            height = (newState.getHeight() * 512) / newState.getWidth();
            width = 512;
        } else {
            width = (newState.getWidth() * 512) / newState.getHeight();
        }
        // A side that truncates to 0, as with 3000x2, makes createScaledBitmap throw.
        Bitmap scaled = Bitmap.createScaledBitmap(newState, width, height, false);

        // Callers pass hasTransparentBackground, so transparent results are stored as lossless PNG
        // with alpha and the rest as JPEG at quality 90.
        if (image) {
            BitmapDecoder2.saveBitmap(path, "thumb", scaled, Bitmap.CompressFormat.PNG, 100, AddTextApplication.getInstance(), true);
        } else {
            BitmapDecoder2.saveBitmap(path, "thumb", scaled, Bitmap.CompressFormat.JPEG, 90, AddTextApplication.getInstance(), true);
        }
    }

    public static boolean hasDraft() {
        return new File(getDraftProjectFile()).exists();
    }

    public static void writeProjectJson(String fileName, String newFileName, EditorState editorState) {
        GsonBuilder newFileNameEntry = new GsonBuilder();
        // Without this, Gson throws on NaN or infinite float and double values in the overlay
        // data.
        newFileNameEntry.serializeSpecialFloatingPointValues();
        // Matrix values go through MatrixTypeAdapter instead of reflective field serialization.
        newFileNameEntry.registerTypeAdapter(Matrix.class, new MatrixTypeAdapter());
        Gson jsonMapper = newFileNameEntry.create();
        JsonElement bgJsonElement = jsonMapper.toJsonTree(editorState.getBgTools().getProjData());
        JsonElement overlaysElement = jsonMapper.toJsonTree(toOverlayDataList(editorState));
        JsonObject jsonObject = new JsonObject();
        // The top-level JSON is {"background": path, "bg": tool data, "overlays": [...]}, and
        // readProjectJson reads these same three keys.
        jsonObject.addProperty("background", editorState.getBackgroundBitmap().getPath());
        jsonObject.add("bg", bgJsonElement);
        jsonObject.add("overlays", overlaysElement);

        String projectJson = jsonObject.toString();

        // fileName picks the folder the .proj is written to; saveExistingProject passes .tmp here.
        String path = getProjectFile(fileName);
        FileUtils.writeStringToFile(new File(path), projectJson);
    }

    public static void readProjectJson(EditorState editorState, String fileName) {
        String content = FileUtils.readFile(new File(getProjectFile(fileName)));
        JsonElement first = JsonParser.parseString(content);
        JsonObject jsonObject = first.getAsJsonObject();

        GsonBuilder newFileNameEntry = new GsonBuilder();
        // Overlay entries are rebuilt through OverlayProjDataDeserializer.
        newFileNameEntry.registerTypeAdapter(OverlayData.class, new OverlayProjDataDeserializer());
        Gson jsonMapper = newFileNameEntry.create();
        // A missing key makes get return null and this call throw; openDraftProject turns that
        // into false.
        String bgPath = jsonObject.get("background").getAsString();
        BgProjData bgProjData = jsonMapper.fromJson(jsonObject.get("bg"), new BgProjDataHolder().getType());

        editorState.setBgTools(BgTools.fromProjData(bgProjData));
        ArrayList<OverlayData> overlayDatas = jsonMapper.fromJson(jsonObject.get("overlays"), new OverlayDataListType().getType());
        // Overlays that fromProjData cannot rebuild are dropped by toOverlays.
        editorState.restoreSession(bgPath, toOverlays(overlayDatas));
        // The state's file path becomes the project name, such as ".draft" for the draft, which
        // isDraftName recognises.
        editorState.setFilePath(fileName);
    }

    public static void cleanupUnusedFiles(EditorState editorState) {
        // Masks and fonts in the draft are not pruned here.
        deleteOtherDrafts(editorState.getBackgroundBitmap().getPath());
        Set<String> bitmapOverlays = new HashSet<>();
        for (AbstractOverlay overlay : editorState.getOverlays()) {
            if (overlay instanceof BitmapOverlay) {
                BitmapOverlay bitmapOverlay = (BitmapOverlay) overlay;
                bitmapOverlays.add(bitmapOverlay.getFileBitmap().getPath());
            }
        }
        deleteUnlistedFiles(bitmapOverlays);
        Set<String> textFiles = new HashSet<>();
        for (AbstractOverlay overlay : editorState.getOverlays()) {
            if (overlay instanceof TextOverlay) {
                TextOverlay textOverlay = (TextOverlay) overlay;
                // Only styles with a texture switched on keep their texture file, so the texture
                // of a style with texture off is deleted.
                if (textOverlay.getStyle().hasTexture()) {
                    textFiles.add(textOverlay.getStyle().getTexturePath());
                }
            }
        }
        deleteUnlistedDraftFiles(textFiles);
    }

    public static void deleteOtherDrafts(String path) {
        File[] files = new File(getBackgroundFile(DRAFT_TEMP_NAME, "")).listFiles();
        if (StringUtils.isEmpty(files))
            return;
        for (File file : files) {
            // Every file except the current background is deleted, compared as exact absolute-path
            // strings.
            if (!file.getAbsolutePath().equals(path))
                file.delete();
        }
    }

    public static void deleteUnlistedFiles(Set<String> bitmapOverlays) {
        File[] files = new File(getBitmapOverlayFile(DRAFT_TEMP_NAME, "")).listFiles();
        if (StringUtils.isEmpty(files))
            return;
        for (File file : files) {
            if (!bitmapOverlays.contains(file.getAbsolutePath()))
                file.delete();
        }
    }

    public static String getBackgroundFile(String fileName, String newFileName) {
        return PathUtils.resolve(".system2/" + fileName + "/.rsbg/") + newFileName;
    }

    public static ArrayList<AbstractOverlay> toOverlays(ArrayList<OverlayData> overlayDatas) {
        ArrayList<AbstractOverlay> overlays = new ArrayList<>(overlayDatas.size());
        for (OverlayData overlayData : overlayDatas) {
            AbstractOverlay abstractOverlay = AbstractOverlay.fromProjData(overlayData);
            // Data that AbstractOverlay.fromProjData turns into null is skipped, so the list can
            // be shorter than the input.
            if (abstractOverlay != null) {
                overlays.add(abstractOverlay);
            }
        }
        return overlays;
    }

    public static ProjectEntry createEntry(File file) {
        ProjectEntry entry = new ProjectEntry();
        // The entry name is the folder name, the same value getProjectDir and readProjectJson
        // take.
        entry.name = file.getName();
        entry.thumbPath = new File(file, "thumb").getAbsolutePath();
        // thumbPath uses the "thumb" name that saveThumbnail passes. hasThumb is set for every
        // name except the draft.
        entry.hasThumb = !isDraftName(file.getName());
        return entry;
    }
}
