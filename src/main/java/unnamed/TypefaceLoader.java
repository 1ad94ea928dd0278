package unnamed;

import android.graphics.Typeface;
import android.os.Handler;

import com.next.atextxt.AddTextApplication;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Loads a font and assigns the resulting {@link Typeface} to a {@link TypefaceHolder}.
 *
 * To be notified about an applied font you can implement {@link TypefaceCallback}.
 *
 */
public class TypefaceLoader {

    /**
     * Interface notified when a typeface has been applied
     */
    interface TypefaceCallback {
        /**
         * Typeface applied
         *
         * @param fontName font name
         * @param fontTypeface {@link Typeface}
         */
        void onTypefaceLoaded(String fontName, Typeface fontTypeface);
    }

    public Handler handler;
    public TypefaceCallback callback;
    /**
     * Held weakly so a pending font load does not keep the holder alive.
     */
    public WeakReference<TypefaceHolder> workerRef;

    public String fontName;
    public String fontFamily;
    /**
     * Atomic so a cancel() from another thread is seen when the load result arrives.
     */
    public final AtomicBoolean cancelled = new AtomicBoolean();

    public TypefaceLoader(TypefaceHolder task, Handler handler) {
        this.workerRef = new WeakReference<>(task);
        this.handler = handler;
    }

    /**
     * Set a callback notified about the applied typeface
     *
     * @param callback callback to notify
     */
    public void setCallback(TypefaceCallback callback) {
        this.callback = callback;
    }

    /**
     * Load a font and apply it to the holder.
     *
     * @param fontName font name to load
     * @param fontFamily font family passed to the holder
     * @param completion run after the loaded typeface was handled
     */
    public void load(String fontName, String fontFamily, final Runnable completion) {
        // Stored before the download starts so prepareLoad can compare against a load that is
        // still in flight.
        this.fontName = fontName;
        this.fontFamily = fontFamily;

        // Load font
        FontDownloader.load(fontName, AddTextApplication.getInstance(), handler,
                new FontDownloader.FontLoadCallback() {
                    @Override
                    public void fontLoaded(String url, Typeface typeface) {
                        // The completion runs even when applyTypeface discards the result because
                        // of cancellation or a replaced worker.
                        TypefaceLoader.this.applyTypeface(typeface);
                        if (completion != null) {
                            completion.run();
                        }
                    }
                });
    }

    /**
     * Set a typeface to pre-assigned holder
     *
     * @param typeface to apply
     */
    public final void applyTypeface(Typeface typeface) {

        // A cancelled load drops its result, so a late font never overwrites a newer one.
        if (isCancelled()) {
            typeface = null;
        }

        if (workerRef != null && typeface != null) {
            TypefaceHolder holder = workerRef.get();
            TypefaceLoader typefaceWorker = getTypefaceWorker(holder);
            // Apply only if the holder still points at this loader; a holder reassigned to a newer
            // loader ignores this result.
            if (this == typefaceWorker && holder != null) {
                holder.setTypeface2(typeface, fontFamily);

                if (callback != null) {
                    callback.onTypefaceLoaded(fontName, typeface);
                }
            }
        }
    }

    /**
     * Set cancellation flag to true
     */
    public final void cancel() {
        cancelled.set(true);
    }

    /**
     * Get a worker task assigned to holder
     *
     * @param holder Pre-assigned holder
     * @return cached worker
     */
    public static TypefaceLoader getTypefaceWorker(TypefaceHolder holder) {
        if (holder != null) {
            return holder.getTypefaceWorkerTask();
        }
        return null;
    }

    /**
     * True if cancelled
     *
     * @return true if cancelled
     */
    public final boolean isCancelled() {
        return cancelled.get();
    }

    /**
     * Check and stop current task if its font file is not equal
     *
     * @param fontFamily font name
     * @param holder pre-assigned holder
     * @return false if the holder is already loading this font, true otherwise
     */
    public static boolean prepareLoad(String fontFamily, TypefaceHolder holder) {
        TypefaceLoader task = getTypefaceWorker(holder);
        if (task != null) {
            String fontName = task.fontName;
            // A null name counts as different, so the running task is cancelled and a new load is
            // allowed.
            if (fontName == null || !fontName.equals(fontFamily)) {
                task.cancel();
            }
            else {
                // Same font already loading for this holder: keep that task and skip starting
                // another.
                return false;
            }
        }

        return true;
    }
}
