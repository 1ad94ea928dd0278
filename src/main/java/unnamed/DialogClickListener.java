/*
 * When the user accepts the extra fonts offer, logs that acceptance and asks the shared
 * rewarded-ad manager to play the "extra_fonts" ad for the editor activity, passing on the
 * callback that hears the outcome.
 */
package unnamed;

import android.content.DialogInterface;

import com.next.atextxt.ui.editor.EditorActivity;

/**
 * "OK" of the extra fonts offer: plays the "extra_fonts" rewarded video.
 */
public class DialogClickListener implements DialogInterface.OnClickListener {

    public final EditorActivity activity;
    public final RewardCallback rewardCallback;

    public DialogClickListener(EditorActivity activity, RewardCallback rewardCallback) {
        this.activity = activity;
        this.rewardCallback = rewardCallback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AnalyticsEvents.logRawEvent("a_extraFontsRewardedAccepted");
        RewardedAdManager.getInstance().showAd("extra_fonts", activity, rewardCallback);
    }
}
