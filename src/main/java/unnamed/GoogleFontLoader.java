package unnamed;

import android.graphics.Typeface;
import android.os.Handler;
import android.os.HandlerThread;

/**
 * Loads Google fonts into preview views off the main thread and keeps the loaded typefaces in a
 * bounded cache by family name.
 */
public class GoogleFontLoader implements TypefaceProvider {

    /**
     * TypefaceCache counts 100 per typeface, so this holds 60 typefaces.
     */
    public static final int CACHE_SIZE = 6000;

    public static GoogleFontLoader instance;

    public final TypefaceCache cache = new TypefaceCache(this, CACHE_SIZE);
    public final Handler handler;

    public GoogleFontLoader() {
        HandlerThread thread = new HandlerThread("gfontloader");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static synchronized GoogleFontLoader getInstance() {
        if (instance == null) {
            instance = new GoogleFontLoader();
        }
        return instance;
    }

    /**
     * The cached typeface of the family, or null when it was not loaded yet.
     */
    @Override
    public Typeface getTypeface(String familyName) {
        return familyName == null ? null : cache.get(familyName);
    }

    public void putTypeface(String familyName, Typeface typeface) {
        if (familyName != null && typeface != null) {
            cache.put(familyName, typeface);
        }
    }

    /**
     * Shows the text in the family's typeface in the holder: at once when it is cached, otherwise
     * after it was loaded (the holder shows no typeface meanwhile). A holder that gets another
     * font before the load ends ignores the late result. The callback is told when the typeface
     * was applied.
     */
    public void loadInto(String previewText, String familyName, TypefaceHolder holder,
                         TypefaceLoader.TypefaceCallback callback) {
        Typeface cached = getTypeface(familyName);
        if (cached != null) {
            TypefaceLoader running = TypefaceLoader.getTypefaceWorker(holder);
            if (running != null) {
                running.cancel();
            }
            holder.setTypefaceWorkerTask(null);
            holder.setTypeface2(cached, previewText);
            return;
        }
        if (!TypefaceLoader.prepareLoad(familyName, holder)) {
            return;
        }
        holder.setTypeface2(null, previewText);
        TypefaceLoader loader = new TypefaceLoader(holder, handler);
        loader.setCallback(callback);
        holder.setTypefaceWorkerTask(loader);
        loader.load(familyName, previewText, null);
    }
}
