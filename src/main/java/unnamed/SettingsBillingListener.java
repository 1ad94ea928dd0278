package unnamed;

/**
 * Settings' billing listener: after a purchase or a query the preference list is rebuilt, so a
 * product that is owned now disappears from the purchase section.
 */
public class SettingsBillingListener implements AdFlags.BillingListener {

    public final SettingsFragment fragment;

    public SettingsBillingListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onClose() {
    }

    @Override
    public void onPreview() {
        refresh();
    }

    public final void refresh() {
        if (fragment.isAdded() && fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            fragment.getActivity().recreate();
        }
    }
}
