package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Keeps the autosaved draft project (ProjectStore's ".draft") in step with the editor. Every
 * recorded change schedules a save a moment later, so a burst of changes is written once; leaving
 * the editor or opening the preview saves at once. The draft is what a restart after a crash
 * reopens.
 */
public class FeedbackPlayer {

    public static final long AUTOSAVE_DELAY_MS = 1500L;

    public static final Handler handler = new Handler(Looper.getMainLooper());

    public static EditorState pendingState;

    public static final Runnable saveTask = new Runnable() {
        @Override
        public void run() {
            EditorState state = pendingState;
            pendingState = null;
            saveDraft(state);
        }
    };

    /**
     * A history step was recorded, undone or redone; changeType tells which kind (1 overlay
     * added, 3 changed, 5 deleted).
     */
    public static void play(EditorState state, int changeType) {
        schedule(state);
    }

    /**
     * The state changed outside the history (e.g. a mask edited in the brush tool).
     */
    public static void onStateChanged(EditorState state) {
        schedule(state);
    }

    /**
     * Before the preview: the draft is brought up to date now instead of later.
     */
    public static void prepare(EditorState state) {
        cancelPending();
        saveDraft(state);
    }

    public static void saveDraft(EditorState state) {
        // A design without a background cannot be reopened, so there is nothing to keep.
        if (state == null || state.getBackgroundBitmap() == null) {
            return;
        }
        ProjectStore.saveDraft(state);
    }

    /**
     * Writes a save that is still waiting, e.g. when the editor goes away.
     */
    public static void flushPending() {
        EditorState state = pendingState;
        cancelPending();
        if (state != null) {
            saveDraft(state);
        }
    }

    public static void cancelPending() {
        handler.removeCallbacks(saveTask);
        pendingState = null;
    }

    public static final void schedule(EditorState state) {
        handler.removeCallbacks(saveTask);
        pendingState = state;
        handler.postDelayed(saveTask, AUTOSAVE_DELAY_MS);
    }
}
