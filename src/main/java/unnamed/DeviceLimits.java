package unnamed;

import android.content.SharedPreferences;
import androidx.preference.PreferenceManager;

import com.next.atextxt.AddTextApplication;

/**
 * App-wide preference store, the FileProvider authority, and the photo / bitmap size limits of
 * this device. The limits are picked once from the heap the VM grants the app.
 */
public class DeviceLimits {

    /** Must match android:authorities of the FileProvider in the manifest. */
    public static final String FILE_PROVIDER_AUTHORITY = "com.next.atextxt.fileprovider";

    public static final Limits limits = new Limits(Runtime.getRuntime().maxMemory());

    public static final Companion Companion = new Companion();

    /**
     * The default shared preferences of the application; every app flag (onboarding, consent,
     * ad timestamps, font state, theme) lives here.
     */
    public static SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(AddTextApplication.getInstance());
    }

    public static String getFileProviderAuthority() {
        return FILE_PROVIDER_AUTHORITY;
    }

    public static class Limits {
        /**
         * How many photo overlays a design may hold; the photo picker does not open at this
         * count. Equal to maxBitmapOverlays of the device limits.
         */
        public static int maxPhotoCount;

        /** How many bitmap overlays EditorState.addPhoto accepts. */
        public final int maxBitmapOverlays;
        /** Longest side, in pixels, a background is decoded to. */
        public final int maxBitmapSize;
        /** Largest pixel count (width * height) of a result image. */
        public final long maxPixels;

        public Limits(long maxHeapBytes) {
            long heapMb = maxHeapBytes / (1024L * 1024L);
            if (heapMb >= 384) {
                maxBitmapOverlays = 10;
                maxBitmapSize = 4096;
                maxPixels = 16_000_000L;
            } else if (heapMb >= 192) {
                maxBitmapOverlays = 8;
                maxBitmapSize = 3072;
                maxPixels = 9_000_000L;
            } else if (heapMb >= 96) {
                maxBitmapOverlays = 5;
                maxBitmapSize = 2048;
                maxPixels = 4_000_000L;
            } else {
                maxBitmapOverlays = 3;
                maxBitmapSize = 1600;
                maxPixels = 2_560_000L;
            }
            maxPhotoCount = maxBitmapOverlays;
        }

        public int getMaxBitmapSize() {
            return maxBitmapSize;
        }

        public long getMaxPixels() {
            return maxPixels;
        }
    }

    public static class Companion {
        public long getMaxPixels() {
            return limits.getMaxPixels();
        }
    }
}
