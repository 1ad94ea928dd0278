/*
 * Loads one icon off the UI thread. doInBackground takes a map whose "icon_key" entry holds a URL.
 * It serves the icon from the ImageCache when it is there, or else fetches it on a new thread pool
 * with a ten-second limit and caches it. onPostExecute then hands a one-entry map to the listener,
 * or reports failure when the background step returned null.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import java.net.URL;
import java.util.HashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class IconLoaderTask extends AsyncTask<Object, Void, HashMap<String, Drawable>> {

    public final Listener listener;
    public final ImageCache cache;

    public IconLoaderTask(Listener listener) {
        cache = new ImageCache();
        this.listener = listener;
    }

    public final Future<Drawable> fetchIcon(URL url, ExecutorService executorService) {
        return executorService.submit(new IconFetchCallable(this, url));
    }

    @Override
    public void onPostExecute(HashMap<String, Drawable> stringDrawableHashMap) {
        super.onPostExecute(stringDrawableHashMap);
        // doInBackground returns null only from its catch block, so null here means the fetch was
        // interrupted, failed or timed out.
        if (stringDrawableHashMap != null){
            listener.onSuccess(stringDrawableHashMap);
        } else {
            listener.onFailure();
        }
    }

    @Override
    public HashMap<String, Drawable> doInBackground(Object... objects) {
        HashMap<String, URL> stringURLHashMap = (HashMap<String, URL>) objects[0];
        ExecutorService executorService = Executors.newCachedThreadPool();
        try {
            Drawable icon;
            // The cache key is the URL's string form, and String.valueOf turns a missing entry
            // into "null" instead of throwing.
            if (cache.get(String.valueOf(stringURLHashMap.get("icon_key"))) != null) {

                icon = cache.get(String.valueOf(stringURLHashMap.get("icon_key")));

            } else {

                // Blocks for at most 10 seconds; a slower fetch throws TimeoutException, and the
                // listener gets onFailure.
                icon =  fetchIcon(
                        stringURLHashMap.get("icon_key"),
                        executorService).get(10, TimeUnit.SECONDS);

                cache.put(String.valueOf(stringURLHashMap.get("icon_key")), icon);
            }
            HashMap<String, Drawable> hashMap = new HashMap<>();
            hashMap.put("icon_key", icon);
            return hashMap;

        } catch (InterruptedException | ExecutionException | TimeoutException e) {
            e.printStackTrace();
            return null;

        } finally {
            // Runs on every exit, so a fetch still going after a timeout is interrupted and the
            // pool's threads are released.
            executorService.shutdownNow();
        }
    }

    interface Listener {
        void onSuccess(HashMap<String, Drawable> images);

        void onFailure();
    }
}
