/*
 * Finds, loads and caches typefaces from four sources: bundled asset fonts, the Google font
 * catalog, downloaded extra fonts stored as .extf files, and user-imported .ttf/.otf files.
 * getTypeface turns a FontInfo into a Typeface and keeps it in the shared FONT_CACHE, which
 * getTypeface and deleteFont both guard with the FontManager class lock. runFontTest sends Google
 * font requests on one reused background HandlerThread, and the shared testPassed flag, backed by
 * the gfontTestPassed preference, cuts it short. downloadExtraFonts fetches the extra font archive
 * from Firebase Storage, and verifyExtraFontsDownloaded checks that the unpacked fonts load.
 */
package unnamed;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.HandlerThread;

import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.next.atextxt.AddTextApplication;
import com.next.atextxt.R;
import com.next.atextxt.overlay.AbstractOverlay;
import com.next.atextxt.overlay.RangeFontInfo;
import com.next.atextxt.overlay.TextOverlay;
import com.next.atextxt.ui.editor.font.FontInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FontManager {
  /**
   * Keyed by FontInfo equality; every put and remove happens under the FontManager class monitor,
   * which static synchronized getTypeface also holds.
   */
  public static final HashMap<FontInfo, Typeface> FONT_CACHE = new HashMap<>();
  public static boolean testPassed = false;
  /**
   * Stays null until the first loadGoogleFontList call, then keeps that list for the life of the
   * process.
   */
  public static List<FontInfo> gFonts = null;
  private static HandlerThread fontTestThread = null;

  //--------------------------------------------------------------
  //      G O O G L E  F O N T  T E S T
  //--------------------------------------------------------------
  public static boolean isTestPassed() {
    return testPassed;
  }

  /**
   * Returns at once if the test already passed, or if there is no network (that case is logged).
   * Otherwise it requests the first six bundled family names on the background thread, each with
   * its own FontTestCallback, so R.array.family_names needs at least six entries.
   */
  public static void runFontTest() {
    if (checkFontTestPassed()) {
      return;
    }

    if (!NetworkUtils.isNetworkAvailable(AddTextApplication.getInstance())) {
      AnalyticsEvents.logGoogleFontCheckFailNoNet();
      return;
    }
    String[] fontNames = AddTextApplication.getInstance().getResources().getStringArray(R.array.family_names);
    Handler handler;
    synchronized (FontManager.class) {
      if (fontTestThread == null) {
        fontTestThread = new HandlerThread("fonttest");
        fontTestThread.start();
      }
      handler = new Handler(fontTestThread.getLooper());
    }
    final SharedPreferences prefs = DeviceLimits.getPreferences();
    // testPassed is checked again before each request, so the loop stops early if the flag turns
    // true while it runs.
    for (int i = 0; !testPassed && i < 6; i++) {
      // Callbacks get a 1-based index: i = 0 gives 1, and i = 5 gives 6.
      final int fontIndex = i + 1;
      FontDownloader.requestFont(fontNames[i], AddTextApplication.getInstance(), handler,
          new FontTestCallback(prefs, fontIndex));
    }
  }

  //--------------------------------------------------------------
  //      E X T R A  F O N T  D O W N L O A D  R E W A R D
  //--------------------------------------------------------------
  public static boolean verifyExtraFontsDownloaded() {
    // Returns true only when the extra fonts directory holds at least 10 files ending in .extf
    // (any case) that Typeface.createFromFile accepts. A null listing, an empty directory or any
    // exception gives false. Example: 12 .extf files with 3 failing leave 9 verified, which logs
    // a_errExtraFontsFewVerified_9 and returns false.
    try {
      final File fontsDir = FileUtils.createDirectory(PathUtils.getExtraFontsDirPath());
      final File[] files = fontsDir.listFiles();
      if (files == null) {
        return false;
      }
      if (files.length == 0) {
        return false;
      }

      int verifiedFonts = 0;
      for (File file : files) {
        String name = file.getName().toLowerCase();
        if (name.endsWith(".extf")) {
          try {
            Typeface.createFromFile(file);
            verifiedFonts++;
          } catch (Exception e) {
            ErrorLogger.logError("checkIfExtraFontsBeenDownloadedExtractedAndVerified() Filename: " + file.getName(), e);
          }
        }
      }

      if (verifiedFonts < 10) {
        AnalyticsEvents.logRawEvent("a_errExtraFontsFewVerified_" + verifiedFonts);
        return false;
      }
      return true;
    } catch (Exception e) {
      ErrorLogger.logError( "checkIfExtraFontsBeenDownloadedExtractedAndVerified(): " , e);
      return false;
    }
  }

  public static boolean hasShownExtraFontReward() {
    // Only the presence of the key counts; the timestamp stored by markExtraFontRewardShown is
    // never read.
    return DeviceLimits.getPreferences().contains("rewardShownExtraFont1");
  }

  public static void markExtraFontRewardShown() {
    DeviceLimits.getPreferences().edit().putLong("rewardShownExtraFont1", System.currentTimeMillis()).apply();
  }

  public static boolean allGoogleFontsCached() {
    Map<String, List<FontInfo>> googleFonts = getGoogleFonts();
    return googleFonts.keySet().size() >= GoogleFontCatalog.languageSubsets.size();
  }

  public static boolean setTestPassed(boolean passed) {
    testPassed = passed;
    return passed;
  }

  public static boolean checkFontTestPassed() {
    // Checks memory first, then the preference. A true preference is copied into testPassed, so
    // later calls skip the preference read. A missing key reads as false, and nothing is written
    // back.
    if (testPassed) {
      return true;
    }
    if (DeviceLimits.getPreferences().getBoolean("gfontTestPassed", false)) {
      testPassed = true;
      return true;
    }
    return false;
  }

  public static List<FontInfo> loadGoogleFontList() {
    // Runs only once per process: after the first call gFonts is non-null, so a failed catalog
    // load is never retried and the fallback list of bundled names stays in place.
    if (gFonts == null) {
      List<FontInfo> fontList = GoogleFontCatalog.loadCachedFonts();
      if (!StringUtils.isEmpty(fontList)) {
        AnalyticsEvents.logRawEvent("a_gFontsRequestOk");
        gFonts = fontList;
      } else {
        // fall back to the bundled family names
        String[] fontNames = AddTextApplication.getInstance().getResources().getStringArray(R.array.family_names);
        fontList = new ArrayList<>(fontNames.length);
        for (String name : fontNames) {
          // Fallback entries have a null file path, so getTypeface resolves them through
          // GoogleFontLoader or a synchronous download.
          fontList.add(FontInfo.createGFont(name, null));
        }
        AnalyticsEvents.logRawEvent("a_gFontsRequestFailed");
        gFonts = fontList;
      }
    }
    return gFonts;
  }

  public static Map<String, List<FontInfo>> getGoogleFonts() {
    loadGoogleFontList();

    return GoogleFontCatalog.getFontsByLanguage();
  }


  public static List<FontInfo> getProjectFonts() {
    List<FontInfo> projectFonts = new ArrayList<>();
    for (FontInfo fontInfo : FontDefaults.ASSET_FONTS) {
      projectFonts.add(FontInfo.createAssetFont(fontInfo.getFilePath(), fontInfo.getFamilyName()));
    }

    return projectFonts;
  }

  public static List<FontInfo> getExtraFonts() {
    // Collects the absolute paths of .extf files (any case) that load as typefaces, logging and
    // skipping the ones that fail. Paths gathered before an outer exception are still returned,
    // because the FontInfo list is built after the try block.
    List<FontInfo> fontInfoList = new ArrayList<>();
    List<String> fontCache = new ArrayList<>();
    try {
      File folder = FileUtils.createDirectory(PathUtils.getExtraFontsDirPath());
      File[] listOfFiles = folder.listFiles();
      if (listOfFiles == null) {
        return fontInfoList;
      }

      for (File fontFile : listOfFiles) {
        String fontFileName = fontFile.getName().toLowerCase();
        if (fontFileName.endsWith(".extf")) {
          Typeface tf = null;
          try {
            // verifies that the font can be loaded
            tf = Typeface.createFromFile(fontFile);
          } catch (Exception e) {
            ErrorLogger.logError("Filename: " + fontFile.getName() + " Files count: " + listOfFiles.length, e);
          }
          if (tf != null) {
            String fileName = fontFile.getAbsolutePath();
            fontCache.add(fileName);
          }
        }
      }
    } catch (Exception e) {
      ErrorLogger.logError(e);
    }

    for (int i = 0; i < fontCache.size(); i++) {
      fontInfoList.add(FontInfo.createExtraFont(fontCache.get(i)));
    }
    return fontInfoList;
  }

  public static List<FontInfo> getCustomFonts() {
    List<FontInfo> fontInfoList = new ArrayList<>();
    List<String> cache = new ArrayList<>();
    File[] listOfFiles;
    try {
      listOfFiles = PathUtils.getFontsDir().listFiles();
      if (listOfFiles == null) {
        return fontInfoList;
      }

      // The list is sorted before filtering, so the user fonts come back in FontFileComparator
      // order.
      Arrays.sort(listOfFiles, new FontFileComparator());

      for (File fontFile : listOfFiles) {
        String fontFileName = fontFile.getName().toLowerCase();
        if (fontFileName.endsWith(".ttf") || fontFileName.endsWith(".otf")) {
          Typeface tf = null;
          try {
            // verifies that the font can be loaded
            tf = Typeface.createFromFile(fontFile);
          } catch (Exception e) {
            ErrorLogger.logError("Filename: " + fontFile.getName() + " Files count: " + listOfFiles.length + " file exists: " + fontFile.exists(), e);
          }
          if (tf != null) {
            String fileName = fontFile.getAbsolutePath();
            cache.add(fileName);
          }
        }
      }
    } catch (Exception e) {
      ErrorLogger.logError(e);
    }

    for (int i = 0; i < cache.size(); i++) {
      fontInfoList.add(FontInfo.createUserFont(cache.get(i)));
    }

    return fontInfoList;
  }

  /**
   * Null input gives null. Otherwise the typeface is served from FONT_CACHE, or built by source.
   * User and extra fonts load from their file, and asset fonts load from assets unless the path is
   * "default". Google fonts try GoogleFontLoader, then their file, then a synchronous download,
   * and anything else gets Typeface.DEFAULT. The class lock is held throughout, download included,
   * so other getTypeface and deleteFont calls wait.
   */
  public static synchronized Typeface getTypeface(FontInfo fontInfo) {
    if (fontInfo == null) {
      return null;
    }

    if (!FONT_CACHE.containsKey(fontInfo)) {
      Typeface typeface = null;
      if (fontInfo.isUserFonts() || fontInfo.isExtraFonts()) {
        try {
          typeface = Typeface.createFromFile(fontInfo.getFilePath());
        } catch (Exception e) {
          ErrorLogger.logError("FontUtils.getTypeFace() file exists: "
              + (fontInfo.getFilePath()!=null ? String.valueOf(new File(fontInfo.getFilePath()).exists()) : "null")
              + " length: "
              + ((fontInfo.getFilePath()!=null) ? String.valueOf(new File(fontInfo.getFilePath()).length()) : "null"), e);
        }
      } else {
        if (fontInfo.isAssetsFonts() && !"default".equals(fontInfo.getFilePath())) {
          typeface = Typeface.createFromAsset(AddTextApplication.getInstance().getAssets(), fontInfo.getFilePath());
        } else if (fontInfo.isGFonts()) {
          typeface = GoogleFontLoader.getInstance().getTypeface(fontInfo.getFamilyName());

          // A hit from GoogleFontLoader is returned without entering FONT_CACHE, so each later
          // call asks the loader again.
          if (typeface != null) {
            return typeface;
          }

          if (!StringUtils.isNullOrEmpty(fontInfo.getFilePath())) {
            try {
              typeface = Typeface.createFromFile(fontInfo.getFilePath());
            } catch (Exception e) {
              ErrorLogger.logError("FontUtils.getTypeFace() - project gfont file exists: "
                  + (fontInfo.getFilePath()!=null ? String.valueOf(new File(fontInfo.getFilePath()).exists()) : "null"), e);
            }
          }

          // fall back to a synchronous download
          if (typeface == null || typeface == Typeface.DEFAULT) {
            // Also reached when the file load gave Typeface.DEFAULT, so a Google font does not
            // settle for the default face before trying the download.
            typeface = FontDownloader.downloadFontSync(fontInfo.getFamilyName());
            if (typeface != null) {
              AnalyticsEvents.logRawEvent("a_gFontSyncDownloadFallback");
            } else {
              AnalyticsEvents.logRawEvent("a_gFontErrorDownloading");
            }
          }
        } else {
          typeface = Typeface.DEFAULT;
        }
      }
      if (typeface == null) {
        // A failed user font is not cached, so a later call retries its file. Any other failure
        // caches Typeface.DEFAULT and is not retried.
        if (fontInfo.isUserFonts()) {
          return Typeface.DEFAULT;
        }
        typeface = Typeface.DEFAULT;
      }
      // Stored under fontInfo.copy() instead of the caller's object; the next line finds it again
      // through FontInfo equality.
      FONT_CACHE.put(fontInfo.copy(), typeface);
    }
    return FONT_CACHE.get(fontInfo);
  }

  /**
   * Removes the font from the typeface cache (under the class lock) and from the favorites. It
   * then resets every range in the given TextOverlays whose font equals it to
   * FontDefaults.DEFAULT_FONT, over the same start and end. Other overlay types are left alone,
   * and the font's file is deleted last.
   */
  public static void deleteFont(FontInfo fontInfo, ArrayList<AbstractOverlay> overlays) {
    AnalyticsEvents.logUserFontsDelete();

    synchronized (FontManager.class) {
      FONT_CACHE.remove(fontInfo);
    }

    FavoriteFonts.remove(fontInfo);

    // reset any text range using this font to the default font
    for (AbstractOverlay overlay : overlays) {
      if (overlay instanceof TextOverlay) {
        TextOverlay textOverlay = (TextOverlay) overlay;
        RangeFontInfo[] fontRanges = textOverlay.getStyle().getFontInfo().getRanges();
        for (RangeFontInfo rangeInfo : fontRanges) {
          if (fontInfo.equals(rangeInfo.getFontInfo())) {
            textOverlay.setFontRange(FontDefaults.DEFAULT_FONT, rangeInfo.getStart(), rangeInfo.getEnd());
          }
        }
      }
    }

    File file = new File(fontInfo.getFilePath());
    file.delete();
  }

  public static void moveToFontDir(File sourceFile) {
    File dest = new File(PathUtils.getFontsDir(), sourceFile.getName());
    FileUtils.copyFileWithChannels(sourceFile, dest);
  }

  /**
   * An existing local archive counts as already downloaded. In that case only a rewarded
   * extra_fonts ad is loaded, and only if the reward was never shown. Otherwise the archive is
   * fetched from Firebase Storage, and the attached listeners handle success and failure.
   */
  public static void downloadExtraFonts(final Activity owner) {
    final File testFile = new File(PathUtils.getExtraFontsArchivePath());
    if (testFile.exists()) {
      if (!hasShownExtraFontReward()) {
        RewardedAdManager.getInstance().loadAd("extra_fonts", owner, (RewardedVideoAdListener) null);
      }
      return;
    }

    // make sure the directory exists, then start the download
    testFile.getParentFile().mkdirs();
    FileDownloadTask task = FirebaseStorage.getInstance()
        .getReference()
        .child("Fonts/111")
        .getFile(testFile);
    task.addOnSuccessListener(new FontDownloadListener(testFile, owner));
    task.addOnFailureListener(new ExtraFontsDownloadFailureListener());
  }
}
