/*
 * Handles taps on the Home "more" menu by reading the OptionsMenuItem at the tapped position and
 * comparing its id with four menu resource ids. Each matching branch starts an activity or a
 * chooser and then logs one analytics event; an item with any other id does nothing. The cast on
 * the tapped item needs the list's adapter to hold OptionsMenuItem objects, as OptionsMenuAdapter
 * does.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.next.atextxt.R;
import com.next.atextxt.ui.home.HomeActivity;
import com.next.atextxt.ui.home.SettingsAcitivity;

/**
 * Home "more" menu: contact us (e-mail), tutorials (restarts the guided tour), invite friends
 * (shares the store link) and settings.
 */
public class MoreMenuClickListener implements AdapterView.OnItemClickListener {

    public final HomeActivity activity;

    public MoreMenuClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        OptionsMenuAdapter.OptionsMenuItem item = (OptionsMenuAdapter.OptionsMenuItem) parent.getItemAtPosition(position);
        // Compares the item's own id field, not the id argument, so it does not depend on what the
        // adapter's getItemId returns.
        if (item.id == R.id.menu_item_contact_us) {
            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.setType("plain/text");
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.gen_email_subject));
            // A chooser makes the user pick an e-mail client each time instead of using a stored
            // default.
            activity.startActivity(Intent.createChooser(emailIntent,
                    activity.getString(R.string.gen_choose_email_client)));
            AnalyticsEvents.logRawEvent("a_menu_contact_us");
        } else if (item.id == R.id.menu_item_tutorials) {
            OnboardingHelper.enableOnboarding();
            // Recreating comes after the OnboardingHelper call, so the rebuilt activity starts
            // with the new onboarding state.
            activity.recreate();
            AnalyticsEvents.logRawEvent("a_menu_tutorials");
        } else if (item.id == R.id.menu_item_invite_friends) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
            // The store URL, built with the "invite_friends" tag, is passed as the format argument
            // of the invite text resource.
            shareIntent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.invite_friends_text,
                    StoreLauncher.buildStoreUrl(activity, "invite_friends")));
            activity.startActivity(Intent.createChooser(shareIntent, activity.getString(R.string.gen_invite_friends)));
            AnalyticsEvents.logRawEvent("a_menu_invite_friends");
        } else if (item.id == R.id.menu_item_settings) {
            activity.startActivity(new Intent(activity, SettingsAcitivity.class));
            AnalyticsEvents.logRawEvent("a_menu_settings");
        }
    }
}
