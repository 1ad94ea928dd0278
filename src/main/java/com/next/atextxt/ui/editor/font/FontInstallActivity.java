/*
 * Receives fonts shared or opened from other apps, copies them into the app's fonts directory and
 * lists each one it could load. onCreate builds the adapter before handleIntent runs, because
 * every install path adds to it. handleIntent takes one or many URIs from the intent and passes
 * each to installFromUri. That method picks by file name extension between unpackZip for .zip
 * archives and installFontFile for .ttf or .otf files. A copied file is kept only if
 * Typeface.createFromFile loads it as something other than Typeface.DEFAULT; otherwise it is
 * deleted. An empty list afterwards switches the screen to an error title.
 */
package com.next.atextxt.ui.editor.font;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.next.atextxt.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import unnamed.AnalyticsEvents;
import unnamed.AppThemeApplier;
import unnamed.ErrorLogger;
import unnamed.FileUtils;
import unnamed.ImportChecker;
import unnamed.IoUtils;
import unnamed.PathUtils;
import unnamed.FontFilesAdapter;

/**
 * 
 * 字体安装 界面，导入字体后 跳转到本界面显示导入结果
 * 
 */
public class FontInstallActivity extends AppCompatActivity {

    /**
     * Kind of import, reported to analytics; installFromUri returns null for names that match
     * neither kind.
     */
    enum FontFileType {
        TTF_OTF,
        ZIP,
    }

    /**
     * Receives each loaded (file, Typeface) pair; it is created in onCreate and read by
     * handleIntent to detect an empty result.
     */
    public FontFilesAdapter adapter;

    /**
     * 查询 导入 内容 的 源文件名
     * @param uri 导入font的 uri
     * @return 导入 内容 的 源文件名， 如 阿里巴巴普惠体.zip
     */
    @SuppressLint("Range")
    public final String queryDisplayName(Uri uri) {
        // Returns null when the provider gives no cursor or no rows, and installFromUri then falls
        // back to the URI's path.
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    return cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                }
            } finally {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * 导入 字体文件的入口
     */
    public final void handleIntent() {
        Intent intent = getIntent();
        String action = intent.getAction();
        String mimeType = intent.getType();

        // SEND and VIEW carry one URI, either in the data field or, for shares, in EXTRA_STREAM; a
        // null MIME type skips both branches.
        if (  ("android.intent.action.SEND".equals(action) || "android.intent.action.VIEW".equals(action) )
                && mimeType != null) {
            Uri uri = intent.getData();
            if(uri == null)
                uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);

            FontFileType fontFileType = installFromUri(uri);
            AnalyticsEvents.logUserFontsAddIntentSingle(fontFileType != null ? fontFileType.toString() : "null");

        } else if ("android.intent.action.SEND_MULTIPLE".equals(action) && mimeType != null) {
            ArrayList<Uri> uris = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
            // Each URI is guarded separately, so one failing file does not stop the rest.
            for(Object fileUri: uris) {
                try {
                    installFromUri((Uri) fileUri);
                }
                catch (Exception ex) {
                    ErrorLogger.logError("FontInstallActivity", ex);
                }
            }
            AnalyticsEvents.logUserFontsAddIntentMultiple(uris.size());
        }

        // Also reached when the action matched neither branch, so an unrelated intent ends with
        // the error title and the open-app button hidden.
        if(adapter.getItemCount() <= 0) {
            ((TextView)findViewById(R.id.top_title)).setText(R.string.gen_problem);
            findViewById(R.id.btn_open_app).setVisibility(View.GONE);
            AnalyticsEvents.logUserFontsAddIntentEmptyError();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppThemeApplier.apply(this);

        setContentView(R.layout.activity_font_install);

        RecyclerView fileRecycler = findViewById(R.id.fonts_recycler);
        fileRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new FontFilesAdapter();
        fileRecycler.setAdapter(adapter);

        // Without import permission the intent is not read, and the empty-list check in
        // handleIntent is never reached.
        if (ImportChecker.canImport(this)) {
            handleIntent();
        }
        else {
            AnalyticsEvents.logUserFontsAddIntentNoPermission();
        }

        // Opens the app's own launcher activity and closes this screen.
        findViewById(R.id.btn_open_app).setOnClickListener((v)-> {
            Intent openAppIntent = FontInstallActivity.this.getPackageManager().getLaunchIntentForPackage(FontInstallActivity.this.getPackageName());
            FontInstallActivity.this.startActivity(openAppIntent);
            FontInstallActivity.this.finish();
        });
    }

    /**
     * 安装 单个字体文件
     * @param contentUri    字体文件uri
     * @param displayName   字体 文件名
     */
    public final void installFontFile(final Uri contentUri, final String displayName) {
        File fontsDir = PathUtils.getFontsDir();
        // getName strips any folder parts, e.g. a/b/Font.ttf becomes Font.ttf. The canonical check
        // then rejects names that still resolve outside the fonts directory, such as .., whose
        // canonical path is the directory's parent.
        File fontFile = new File(fontsDir, new File(displayName).getName());

        try {
            String canonicalDir = fontsDir.getCanonicalPath();
            if (!fontFile.getCanonicalPath().startsWith(canonicalDir + File.separator)) {
                return;
            }
            // A failed open or copy is logged and nothing is added to the list.
            FileUtils.copyStream(getContentResolver().openInputStream(contentUri), new FileOutputStream(fontFile));
        }
        catch (Exception ex) {
            ErrorLogger.logError("FontInstallActivity", ex);
            return;
        }

        Typeface tf;
        try {
            // A file that cannot be loaded is deleted, so it does not stay in the fonts directory.
            tf = Typeface.createFromFile(fontFile);
        }
        catch (Exception ex) {
            ErrorLogger.logError("FontInstallActivity", ex);
            AnalyticsEvents.logUserFontsAddIntentCreateError(fontFile.getAbsolutePath());
            fontFile.delete();
            return;
        }

        // Since API 29 createFromFile answers Typeface.DEFAULT instead of throwing for a file that
        // is not a font, so that result is refused the same way.
        if(tf == Typeface.DEFAULT) {
            AnalyticsEvents.logUserFontsAddIntentDefaultError(fontFile.getAbsolutePath());
            fontFile.delete();
            return;
        }
        adapter.addFont(Pair.create(fontFile, tf));
        AnalyticsEvents.logUserFontsAddIntentTtfOtf();
    }

    /**
     * Both name checks ignore case, e.g. FONT.ZIP matches, and return false for null.
     */
    public static boolean isZipFileName(String fileName) {
        return fileName != null && fileName.toLowerCase().endsWith(".zip");
    }

    public static boolean isFontFileName(String fileName) {
        return fileName != null && (fileName.toLowerCase().endsWith(".ttf") || fileName.toLowerCase().endsWith(".otf"));
    }

    /**
     * 导入 字体zip文件
     */
    public final void unpackZip(final Uri contentUri) {
        ZipInputStream zipInput = null;
        int importCount = 0;
        try {
            zipInput = new ZipInputStream(new BufferedInputStream(getContentResolver().openInputStream(contentUri)));

            ZipEntry zipEntry;
            byte[] buffer = new byte[1024];
            int count;
            String entryName;
            while ((zipEntry = zipInput.getNextEntry()) != null) {
                entryName = zipEntry.getName();
                // Only .ttf and .otf entries outside the __MACOSX folder are extracted.
                if(!isFontFileName(entryName) || entryName.startsWith("__MACOSX"))
                    continue;

                // Entries are reduced to their last path segment, e.g. fonts/bold/A.ttf becomes
                // A.ttf. Two entries with the same base name therefore write the same file, and
                // the later one overwrites the earlier.
                String fileName = entryName;
                int indexOfSep = entryName.lastIndexOf("/");
                if(indexOfSep != -1) {
                    fileName = entryName.substring(indexOfSep + 1);
                }

                if (!zipEntry.isDirectory()) {
                    String canonicalPath = PathUtils.getFontsDir().getCanonicalPath();
                    File fontFile = new File(canonicalPath, fileName);
                    // A resolved path outside the fonts directory is recorded as an event and the
                    // entry is skipped.
                    if(!fontFile.getCanonicalPath().startsWith(canonicalPath)) {
                        AnalyticsEvents.logRawEvent("a_errZipPathTraversal");
                        continue;
                    }

                    FileOutputStream fileOutput = new FileOutputStream(fontFile);
                    try {
                        // read returns -1 at the end of the current entry, not the end of the
                        // archive, so this copies just one font.
                        while ((count = zipInput.read(buffer)) != -1) {
                            fileOutput.write(buffer, 0, count);
                        }
                    } finally {
                        fileOutput.close();
                    }

                    Typeface tf;
                    try {
                        tf = Typeface.createFromFile(fontFile);
                    }
                    catch (Exception ex) {
                        ErrorLogger.logError("FontInstallActivity", ex);
                        AnalyticsEvents.logUserFontsAddIntentCreateError(entryName);
                        fontFile.delete();
                        // This returns from the whole method, so later entries are not extracted
                        // and the count event is not logged; the finally block still closes the
                        // stream.
                        return;
                    }

                    // Not a font (see installFontFile): this entry is dropped, the others still run.
                    if(tf == Typeface.DEFAULT) {
                        AnalyticsEvents.logUserFontsAddIntentDefaultError(entryName);
                        fontFile.delete();
                        continue;
                    }
                    adapter.addFont(Pair.create(fontFile, tf));
                    importCount++;

                    zipInput.closeEntry();
                }
            }
            // Logged once every entry has been read; importCount is the number of fonts added to
            // the adapter.
            AnalyticsEvents.logUserFontsAddIntentZip(importCount);
        }
        catch (Exception ex) {
            ErrorLogger.logError(ex);
        }
        finally {
            IoUtils.closeQuietly(zipInput);
        }
    }

    /**
     * The returned type reflects the extension only, not whether the import succeeded. It is null
     * for an unknown extension or a missing file.
     */
    public final FontFileType installFromUri(Uri uri) {
        FontFileType fontFileType;

        String displayName = queryDisplayName(uri);
        if(displayName != null) {
            if(isZipFileName(displayName)) {
                fontFileType = FontFileType.ZIP;
                unpackZip(uri);
            }
            else if(isFontFileName(displayName)) {
                fontFileType = FontFileType.TTF_OTF;
                installFontFile(uri, displayName);
            }
            else {
                fontFileType = null;
            }

            return fontFileType;
        }

        // Without a display name, the URI's path is treated as a local file: it must exist, and
        // its extension picks the import.
        File file = new File(uri.getPath());
        boolean fileExists = file.exists();

        if(!fileExists) {
            return null;
        }

        if(isZipFileName(uri.getPath())) {
            fontFileType = FontFileType.ZIP;
            unpackZip(uri);
        }
        else if(isFontFileName(uri.getPath())) {
            fontFileType = FontFileType.TTF_OTF;
            installFontFile(uri, file.getName());
        }
        else {
            fontFileType = null;
        }

        return fontFileType;
    }
}
