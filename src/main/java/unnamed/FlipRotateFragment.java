/*
 * Hosts a FlipRotateEditorView loaded with the editor's current background and wires six buttons
 * to it: four transform the image, while Cancel and Done both end by removing the fragment. Done
 * asks the view for its transformed bitmap and passes it to the UI manager's image holder only
 * when the view hands back a new object. onViewCreated must run before any button or applyResult,
 * since they use editorView and the activity's editor state.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.next.atextxt.R;
import com.next.atextxt.ui.editor.EditorActivity;
import com.next.atextxt.ui.editor.tools.FlipRotateEditorView;

/**
 * Background flip / rotate screen: rotates the current background by quarter turns and flips it,
 * with animation. Done hands the transformed bitmap to the editor as one change; Cancel leaves the
 * background as it was.
 */
public class FlipRotateFragment extends Fragment {
    /**
     * Assigned in onViewCreated and null before the view is created; the click handlers and
     * applyResult depend on it.
     */
    public FlipRotateEditorView editorView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tool_flip_rotate_fragment, container, false);
    }

    @Override
    public void onViewCreated(View root, Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        // The cast assumes the host is an EditorActivity; any other activity throws
        // ClassCastException here.
        EditorActivity activity = (EditorActivity) getActivity();
        editorView = root.findViewById(R.id.flip_rotate_view);
        // The view starts from the background as it is now, so its transforms are relative to that
        // image.
        editorView.setImage(activity.getEditorState().getBackgroundImage());
        root.findViewById(R.id.btn_rotate_left).setOnClickListener(v -> editorView.rotateLeft());
        root.findViewById(R.id.btn_rotate_right).setOnClickListener(v -> editorView.rotateRight());
        root.findViewById(R.id.btn_flip_horizontal).setOnClickListener(v -> editorView.flipHorizontal());
        root.findViewById(R.id.btn_flip_vertical).setOnClickListener(v -> editorView.flipVertical());
        root.findViewById(R.id.btn_cancel_flip_rotate).setOnClickListener(v -> removeSelf());
        root.findViewById(R.id.btn_done_flip_rotate).setOnClickListener(v -> applyResult());
    }

    /**
     * An unchanged image (identity transform) is not applied, so it records no undo step.
     */
    public final void applyResult() {
        EditorActivity activity = (EditorActivity) getActivity();
        Bitmap original = activity.getEditorState().getBackgroundImage();
        Bitmap result = editorView.getTransformedBitmap();
        // Compares by identity, not by pixels: getting back the very same object, or null, counts
        // as no change.
        if (result != null && result != original) {
            activity.getUiManager().getImageHolder().replaceBitmap(result);
        }
        // Removal runs whether or not a bitmap was applied.
        removeSelf();
    }

    public final void removeSelf() {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.remove(this);
        transaction.commit();
        // The removal commit and popBackStack are both queued, so they run in this order after the
        // click handler returns.
        fragmentManager.popBackStack();
    }
}
