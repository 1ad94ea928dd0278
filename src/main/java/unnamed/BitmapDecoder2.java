package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Decodes, scales and saves bitmaps, and turns picker results (intents, content URIs) into local
 * file paths.
 */
public final class BitmapDecoder2 {

    private BitmapDecoder2() {
    }

    /**
     * Decodes the whole file. Gives null for a missing or undecodable file.
     */
    public static Bitmap decodeFile(String path) {
        if (path == null || !new File(path).exists()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inMutable = true;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Decodes a local file with its EXIF rotation applied.
     */
    public static Bitmap decodeFromPath(String path) {
        Bitmap bitmap = decodeFile(path);
        if (bitmap == null) {
            return null;
        }
        return rotate(bitmap, FileUtils.getExifRotation(path));
    }

    /**
     * Decodes an image named by a URL: a local path or file:// URL is decoded from disk (with its
     * EXIF rotation); anything else is downloaded, blocking, so that case must not run on the main
     * thread.
     */
    public static Bitmap decodeFromUrl(String url) {
        if (url == null) {
            return null;
        }
        if (url.startsWith("file://")) {
            return decodeFromPath(Uri.parse(url).getPath());
        }
        if (!NetworkUtils.isHttpUrl(url)) {
            return decodeFromPath(url);
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream in = connection.getInputStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            ErrorLogger.logError("BitmapDecoder2.decodeFromUrl()", e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Decodes with the largest power-of-two sample size that keeps both sides at least maxSize /
     * 2, then scales down so the longer side is at most maxSize and applies the rotation.
     */
    public static Bitmap decodeSampled(String path, int maxSize, int rotation) {
        if (path == null || !new File(path).exists()) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        int sampleSize = 1;
        int longSide = Math.max(bounds.outWidth, bounds.outHeight);
        while (longSide / (sampleSize * 2) >= maxSize) {
            sampleSize *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inMutable = true;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        bitmap = scaleDown(bitmap, maxSize);
        return rotate(bitmap, rotation);
    }

    /**
     * Rotates by a multiple of 90 degrees; 0 gives the same bitmap.
     */
    public static Bitmap rotate(Bitmap bitmap, int degrees) {
        if (bitmap == null || degrees % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    /**
     * A copy whose longer side is at most maxSize. A bitmap already within the size is returned
     * as is.
     */
    public static Bitmap scaleDown(Bitmap bitmap, int maxSize) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width <= maxSize && height <= maxSize) {
            return bitmap;
        }
        float scale = Math.min(maxSize / (float) width, maxSize / (float) height);
        int newWidth = Math.max(1, Math.round(width * scale));
        int newHeight = Math.max(1, Math.round(height * scale));
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }

    public static Bitmap scaleToMaxSize(Bitmap bitmap, int maxSize) {
        return scaleDown(bitmap, maxSize);
    }

    /**
     * Scales width x height so the longer side is at most maxSize, keeping the ratio.
     */
    public static BitmapSize fitSize(float width, float height, int maxSize) {
        float longSide = Math.max(width, height);
        if (longSide > maxSize && longSide > 0) {
            float scale = maxSize / longSide;
            return new BitmapSize(width * scale, height * scale);
        }
        return new BitmapSize(width, height);
    }

    /**
     * Like fitSize(width, height, maxSize), and also scales up so the longer side is at least
     * minSize.
     */
    public static BitmapSize fitSize(float width, float height, int maxSize, int minSize) {
        float longSide = Math.max(width, height);
        if (longSide > 0 && longSide < minSize) {
            float scale = minSize / longSide;
            return fitSize(width * scale, height * scale, maxSize);
        }
        return fitSize(width, height, maxSize);
    }

    /**
     * Writes the bitmap as dir/name. With overwrite false an existing file is kept. Gives the
     * file's path, or null when writing failed.
     */
    public static String saveBitmap(String dir, String name, Bitmap bitmap, Bitmap.CompressFormat format, int quality, Context context, boolean overwrite) {
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        File file = new File(folder, name);
        if (file.exists()) {
            if (!overwrite) {
                return file.getAbsolutePath();
            }
            file.delete();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(format, quality, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            ErrorLogger.logError("BitmapDecoder2.saveBitmap()", e);
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * A file path for the intent's data: a file:// path directly, a media store row's DATA
     * column, or else a copy of the content in tmpDir. Null when the intent carries no URI.
     */
    public static String getPathFromIntent(Context context, Intent data, String tmpDir) {
        if (data == null || data.getData() == null) {
            return null;
        }
        Uri uri = data.getData();
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = getPathFromUri(uri, context);
        if (path != null && new File(path).exists()) {
            return path;
        }
        return copyFromUri(context, uri, tmpDir);
    }

    public static String decodeFromIntent(Context context, Intent data, String tmpDir) {
        return getPathFromIntent(context, data, tmpDir);
    }

    /**
     * The DATA column of a content URI, or null if the provider does not give one.
     */
    @SuppressWarnings("deprecation")
    public static String getPathFromUri(Uri uri, Context context) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (index >= 0) {
                    String path = cursor.getString(index);
                    if (path != null && new File(path).exists()) {
                        return path;
                    }
                }
            }
        } catch (Exception e) {
            ErrorLogger.logError("BitmapDecoder2.getPathFromUri()", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Copies the URI's content into tmpDir under its display name (or the current time) and
     * gives the copy's path, or null on failure.
     */
    public static String copyFromUri(Context context, Uri uri, String tmpDir) {
        if (uri == null) {
            return null;
        }
        String name = null;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (index >= 0) {
                    name = cursor.getString(index);
                }
            }
        } catch (Exception e) {
            // the name is optional
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (name != null) {
            name = new File(name).getName();
        }
        if (name == null || name.isEmpty() || name.equals(".") || name.equals("..")) {
            name = String.valueOf(System.currentTimeMillis());
        }
        File dir = new File(tmpDir);
        dir.mkdirs();
        File out = new File(dir, name);
        try {
            InputStream in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            FileOutputStream fileOut;
            try {
                fileOut = new FileOutputStream(out);
            } catch (IOException e) {
                in.close();
                throw e;
            }
            FileUtils.copyStream(in, fileOut);
            return out.length() > 0 ? out.getAbsolutePath() : null;
        } catch (Exception e) {
            ErrorLogger.logError("BitmapDecoder2.copyFromUri()", e);
            return null;
        }
    }
}
