/*
 * Static file and stream helpers for Android: free-space queries, EXIF rotation, copying, zip
 * extraction, text reading and writing, recursive deletion, suffix search and shareable URIs.
 * Almost every helper that does I/O turns a checked IOException into a throw through sneakyThrow,
 * so callers get the original exception type without a throws clause. Streams opened inside a
 * helper are closed in finally blocks through IoUtils.closeQuietly. Most helpers report failure by
 * throwing, not through a return value.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import androidx.core.content.FileProvider;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.util.Collection;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileUtils {

    /**
     * Computes free external storage in MiB as available blocks times block size, divided twice by
     * 1024. For example, 1,000,000 blocks of 4096 bytes give 4,096,000,000 bytes, which becomes
     * 3906 MiB after integer division.
     */
    public static long getSdCardFreeMb() {
        try {
            final File external = Environment.getExternalStorageDirectory();
            StatFs dirStat = new StatFs(external.getPath());
            long availableBlocks = dirStat.getAvailableBlocks();
            long bSize = dirStat.getBlockSize();
            // Both factors are long, so the product does not overflow at int range on large
            // volumes.
            long gSize = (bSize * availableBlocks) / 1024 / 1024;
            return gSize;
        } catch (Exception e) {
            // Any failure, such as storage being absent, is reported as -1 instead of an
            // exception.
            return -1;
        }
    }

    public static boolean isExternalStorageMounted(){
        // Returns true only when the state equals MEDIA_MOUNTED, so a read-only mount reports a
        // different state and yields false.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Gets exif orientation for file
     */
    public static int getExifRotation(String filePath) {
        try {
            final ExifInterface exif = new ExifInterface(filePath);
            // A file without an orientation tag falls back to ORIENTATION_NORMAL, which
            // exifToDegrees maps to 0.
            final int attribute = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            final int degree = exifToDegrees(attribute);
            return degree;
        }catch (Exception e) {
            // An unreadable file or bad EXIF data is logged and treated as unrotated, giving 0
            // degrees.
            ErrorLogger.logError("getExifRotation", e);
            return 0;
        }
    }

    public static void copyFile(File src, File dst) {
        // Creates the destination's parent directories first and ignores the mkdirs result, so a
        // failure shows up when the output stream is opened.
        if (dst.getParentFile() != null) {
            dst.getParentFile().mkdirs();
        }

        FileInputStream inStream = null;
        FileOutputStream outStream = null;
        try {
            inStream = new FileInputStream(src);
            outStream = new FileOutputStream(dst);
            // Copies in 1 KiB chunks until read reports end of stream with -1, and overwrites any
            // existing destination.
            byte[] buffer = new byte[1024];
            int length;
            //copy the file content in bytes
            while ((length = inStream.read(buffer)) > 0) {
                outStream.write(buffer, 0, length);
            }

        } catch (IOException e) {
            throw sneakyThrow(e);
        } finally {
            IoUtils.closeQuietly(inStream);
            IoUtils.closeQuietly(outStream);
        }
    }

    /**
     * Same MiB arithmetic as getSdCardFreeMb, applied to the app's files dir. Returns -1 only
     * when there is no files dir; StatFs errors propagate.
     */
    public static long getAppDataFreeMb(Context context) {
        if (context.getFilesDir() == null) {
            return -1;
        }

        StatFs dirStat = new StatFs(context.getFilesDir().getPath());
        long availableBlocks = dirStat.getAvailableBlocks();
        long bSize = dirStat.getBlockSize();
        long gSize = (bSize * availableBlocks) / 1024 / 1024;
        return gSize;
    }

    /**
     * Extracts every entry into the directory that contains the archive itself, keeping each
     * entry's relative path beneath it.
     */
    public static void unzip(File zipFile) {
        FileInputStream fis = null;
        ZipInputStream zis = null;
        //create a input stream from the compressed file path
        try {
            fis = new FileInputStream(zipFile);
            zis = new ZipInputStream(new BufferedInputStream(fis));
            ZipEntry ze;
            //create a buffer to write the uncompressed data
            byte[] buffer = new byte[1024];
            int count;
            // while there are entries present in zipped file
            while ((ze = zis.getNextEntry()) != null) {
                String zipFileName = ze.getName();

                // The output directory is the archive's parent, so an archive given without a
                // parent path has no defined target folder.
                String outputDir = zipFile.getParent();
                File fileOut = new File(outputDir, zipFileName);

                // An entry whose resolved path does not start with the output dir aborts the whole
                // extraction with a SecurityException; entries already written stay on disk.
                // Compared with the canonical folder plus a separator, so a sibling such as
                // "ext1x" next to "ext1" does not pass as inside it.
                String canonicalPath = fileOut.getCanonicalPath();
                if (!canonicalPath.startsWith(new File(outputDir).getCanonicalPath() + File.separator)) {
                    throw new SecurityException("path traversal attack: path=" + canonicalPath);
                }
                // if entry is a directory create it
                if (ze.isDirectory()) {
                    fileOut.mkdirs();
                } else {
                    // Creates parent directories for file entries too, because an archive may list
                    // a file before its directory entry or without one.
                    fileOut.getParentFile().mkdirs();
                    //create a file output stream back to compressed file format
                    FileOutputStream fos = new FileOutputStream(fileOut);
                    try {
                        // fill the file with data from input stream
                        while ((count = zis.read(buffer)) != -1) {
                            fos.write(buffer, 0, count);
                        }
                    } finally {
                        fos.close();
                    }
                    //close the current entry
                    zis.closeEntry();
                }
            }
        } catch (IOException e) {
            throw sneakyThrow(e);
        } finally {
            // close input and output streams
            IoUtils.closeQuietly(fis);
            IoUtils.closeQuietly(zis);
        }
    }

    /**
     * Creates the parent directories and the file, then overwrites it with the whole input in 8
     * KiB chunks. The input stream is not closed here, so the caller keeps ownership of it.
     */
    public static File writeStreamToFile(String fileName, InputStream is) {
        try {
            File file = new File(fileName);
            file.getParentFile().mkdirs();
            if (!file.exists()) {
                file.createNewFile();
            }

            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(file);
                int count;
                byte[] buffer = new byte[8192];
                while ((count = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, count);
                }
            } finally {
                // Flush and close run only if the output stream opened. An IOException from them
                // reaches the outer catch and is rethrown.
                if (fos != null) {
                    fos.flush();
                    fos.close();
                }
            }

            return file;
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Reads the file as text in the platform default charset and returns "" for an empty file.
     */
    public static String readFile(File path) {
        StringBuilder fileContent = new StringBuilder();
        String filePath = path.getAbsolutePath();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(filePath));
            String line;
            while ((line = reader.readLine()) != null) {
                // Every line gets a trailing "\n", so "a\r\nb" with no final newline comes back as
                // "a\nb\n".
                fileContent.append(line).append("\n");
            }

            return fileContent.toString();
        } catch (IOException e) {
            throw sneakyThrow(e);
        } finally {
            IoUtils.closeQuietly(reader);
        }
    }

    /**
     * Copies until read returns a negative count, then closes both streams, so neither may be used
     * by the caller afterwards.
     */
    public static void copyStream(InputStream in, OutputStream out) {
        try {
            byte[] buffer = new byte[1024];
            int read;
            while (true) {
                read = in.read(buffer);
                if (read < 0)
                    break;
                out.write(buffer, 0, read);
            }
        }catch (IOException e) {
            throw sneakyThrow(e);
        } finally {
            IoUtils.closeQuietly(in);
            IoUtils.closeQuietly(out);
        }
    }

    /**
     * Returns the File whether mkdirs created it, found it already there or failed.
     */
    public static File createDirectory(String dirPath) {
        File dir = new File(dirPath);
        dir.mkdirs();
        return dir;
    }

    /**
     * Deletes depth-first: files are removed, subdirectories recurse through the String overload,
     * and the directory goes last because File.delete fails on a non-empty directory. A plain file
     * or a missing path is left untouched, and failed deletes are ignored.
     */
    public static void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.exists() && fileOrDirectory.isDirectory()) {
            File[] children = fileOrDirectory.listFiles();
            // listFiles returns null on an I/O error; the directory delete below is still
            // attempted.
            if (children != null) {
                for (File child : children) {
                    if (child.isDirectory()){
                        deleteRecursive(child.getPath());
                    } else {
                        child.delete();
                    }
                }
            }

            fileOrDirectory.delete();
        }
    }

    public static void deleteRecursive(String directoryPath) {
        deleteRecursive(new File(directoryPath));
    }

    /**
     * With relative set, filePath is resolved under the external storage root; otherwise it is
     * used as given. The return value is File.delete's result, and every other outcome throws.
     */
    public static boolean deleteExternalFile(String filePath, boolean relative) {
        try {
            File exRoot = Environment.getExternalStorageDirectory();
            // Checks existence and writability on the external root even when an absolute path is
            // given.
            if ((exRoot.exists()) && (exRoot.canWrite())) {

                File file;
                if (relative)
                    file = new File(exRoot, filePath);
                else
                    file = new File(filePath);

                if (!file.exists()) {// check for existense of file
                    throw new IOException("File not exists");
                } else {
                    return file.delete();
                }
            } else {
                // could not access sdCard
                throw new Exception(
                        "Sd card not exist, or not available");
            }

        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Returns true on success and throws on any IOException, so callers never see false.
     */
    public static boolean copyFileWithChannels(File src, File dst) {
        FileInputStream inStream = null;
        FileChannel inChannel = null;
        FileOutputStream outStream = null;
        FileChannel outChannel = null;

        try {
            inStream = new FileInputStream(src);
            outStream = new FileOutputStream(dst);
            inChannel = inStream.getChannel();
            outChannel = outStream.getChannel();
            // Requests src.length() bytes starting at destination offset 0.
            outChannel.transferFrom(inChannel, 0, src.length());
            return true;
        } catch (IOException e) {
            throw sneakyThrow(e);
        } finally {
            IoUtils.closeQuietly(inStream);
            IoUtils.closeQuietly(outStream);
            IoUtils.closeQuietly(inChannel);
            IoUtils.closeQuietly(outChannel);
        }
    }

    /**
     * Overwrites the file with data in the platform default charset, creating the file and its
     * parent directories when the file does not exist yet.
     */
    public static void writeStringToFile(File file, String data) {
        BufferedWriter bufferedWriter = null;
        FileWriter fileWriter = null;
        try {
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }

            fileWriter = new FileWriter(file.getAbsoluteFile());
            bufferedWriter = new BufferedWriter(fileWriter);
            bufferedWriter.write(data);
            bufferedWriter.flush();
        } catch (IOException e) {
            throw sneakyThrow(e);
        } finally {
            IoUtils.closeQuietly(fileWriter);
            IoUtils.closeQuietly(bufferedWriter);
        }
    }

    /**
     * Same line handling as readFile: each line gains "\n". Closing the reader also closes the
     * caller's stream.
     */
    public static String readStream(InputStream stream) {
        StringBuilder fileContent = new StringBuilder();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(stream));
            String line;
            while ((line = reader.readLine()) != null) {
                fileContent.append(line).append("\n");
            }

            return fileContent.toString();
        } catch (IOException e) {
            throw sneakyThrow(e);
        } finally {
            IoUtils.closeQuietly(reader);
        }
    }

    /**
     * Converts an {@link ExifInterface} value to degrees.
     */
    public static int exifToDegrees(int exifOrientation) {
        // Only the three pure rotations map to degrees; any other value, including flips and
        // transposes, yields 0.
        if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) {
            return 90;
        } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) {
            return 180;
        } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {
            return 270;
        }
        return 0;
    }

    /**
     * On Android N and later, returns a FileProvider content URI for the given authority and adds
     * read and write grant flags to a non-null intent. Earlier versions get a plain file URI and
     * leave the intent unchanged.
     */
    public static Uri getUriForFile(final File file, Intent intent, final String authorityString, final Context context) {
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (intent != null) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            uri = FileProvider.getUriForFile(context, authorityString, file);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    /**
     * Walks baseDir recursively and adds matching files to outFiles. A null base or an unlistable
     * directory ends that branch silently.
     */
    public static void findFilesWithSuffix(File baseDir, String suffix1, String suffix2, final Collection<File> outFiles, Collection<String> ignoreFiles) {
        if (baseDir == null) {
            return;
        }

        File[] files = baseDir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                findFilesWithSuffix(file, suffix1, suffix2, outFiles, ignoreFiles);
            } else {
                // Ignore names match the exact file name before lowercasing and apply to files,
                // not directories.
                if (ignoreFiles.contains(file.getName()))
                    continue;

                String lower = file.getName().toLowerCase();
                // Suffixes are tested against the lowercased name, so ".jpg" matches "A.JPG" but
                // ".JPG" matches nothing.
                if (lower.endsWith(suffix1) || lower.endsWith(suffix2)) {
                    outFiles.add(file);
                }
            }
        }
    }

    /**
     * Rethrows the given throwable unchanged without declaring checked exceptions.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at call sites, so the checked exception passes the
        // compiler and propagates as is. The RuntimeException return type is never produced; it
        // only lets callers write "throw sneakyThrow(e)".
        throw (T) thrown;
    }
}
