package unnamed;

import androidx.fragment.app.Fragment;

/**
 * A fragment that opens and closes a panel of its own; the activity listens to learn when the
 * tools panel under it has to follow.
 */
public class PanelToggleFragment extends Fragment {

    public interface OnToggleListener {
        void onToggle(boolean toggled);
    }

    public OnToggleListener toggleListener;

    public void setOnToggleListener(OnToggleListener listener) {
        this.toggleListener = listener;
    }

    /**
     * To be called by the fragment when its panel opens (true) or closes (false).
     */
    public void notifyToggled(boolean toggled) {
        if (toggleListener != null) {
            toggleListener.onToggle(toggled);
        }
    }
}
