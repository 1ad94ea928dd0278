package unnamed;

import androidx.fragment.app.Fragment;

/**
 * A full-screen background tool that handles the system back button itself (EditorActivity calls
 * handleBack for the fragment tagged tag_blurFragBackground instead of popping it).
 */
public abstract class BlurBackgroundFragment extends Fragment {
    public abstract void handleBack();
}
