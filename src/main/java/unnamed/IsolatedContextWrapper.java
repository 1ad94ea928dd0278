/*
 * Context wrapper that keeps storage apart from the base context by placing it under a named
 * subdirectory and a prefixed preference namespace. Cache, files and external directories become a
 * child named subDirectory of the base location. Database paths get that child inserted before the
 * file name, and shared preference names gain the prefix. Both openOrCreateDatabase overloads
 * resolve their file through getDatabasePath, so databases land in the subdirectory too.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

public class IsolatedContextWrapper extends ContextWrapper {
    public final String prefix;
    public final String subDirectory;

    public IsolatedContextWrapper(Context context, String str, String str2) {
        super(context);
        this.prefix = str;
        this.subDirectory = str2;
    }

    @Override
    public File getCacheDir() {
        // Only builds the path; unlike getDatabasePath, no directory is created here.
        return new File(super.getCacheDir(), this.subDirectory);
    }

    @Override
    public File getDatabasePath(String str) {
        // Example: with subDirectory "sub" and a base path .../databases/app.db, the result is
        // .../databases/sub/app.db. mkdirs creates sub if it is absent.
        File file = new File(super.getDatabasePath(str).getParentFile(), this.subDirectory);
        file.mkdirs();
        return new File(file, str);
    }

    @Override
    @TargetApi(8)
    public File getExternalCacheDir() {
        return new File(super.getExternalCacheDir(), this.subDirectory);
    }

    @Override
    @TargetApi(8)
    public File getExternalFilesDir(String str) {
        return new File(super.getExternalFilesDir(str), this.subDirectory);
    }

    @Override
    public File getFilesDir() {
        return new File(super.getFilesDir(), this.subDirectory);
    }

    @Override
    public SharedPreferences getSharedPreferences(String str, int i) {
        // Example: prefix "p" and name "settings" open the preferences file named p:settings.
        return super.getSharedPreferences(this.prefix + ":" + str, i);
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String str, int i, SQLiteDatabase.CursorFactory cursorFactory) {
        // Goes through the overridden getDatabasePath, so the subdirectory is created before the
        // database is opened.
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(str), cursorFactory);
    }

    @Override
    @TargetApi(11)
    public SQLiteDatabase openOrCreateDatabase(String str, int i, SQLiteDatabase.CursorFactory cursorFactory, DatabaseErrorHandler databaseErrorHandler) {
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(str).getPath(), cursorFactory, databaseErrorHandler);
    }
}
