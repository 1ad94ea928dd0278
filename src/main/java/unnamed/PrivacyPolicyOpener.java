/*
 * Opens a fixed privacy-policy web address through a VIEW intent started from the given fragment.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

public class PrivacyPolicyOpener {
    public static void openPolicy(Fragment owner) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://policy.example/privacy-policy/"));
        owner.startActivity(intent);
    }
}
