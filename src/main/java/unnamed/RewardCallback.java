package unnamed;

import android.view.View;

import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.next.atextxt.ui.editor.EditorActivity;

/**
 * The "extra_fonts" rewarded video: once it was watched to the reward and closed, the reward is
 * recorded (the extra fonts stay unlocked) and the extra fonts are shown.
 */
public class RewardCallback extends RewardedAdCallback {

    public final EditorActivity activity;
    public final View childLayout;
    public final FontCategoryAdapter fontPicker;
    public boolean rewarded;

    public RewardCallback(EditorActivity activity, View childLayout, FontCategoryAdapter fontPicker) {
        this.activity = activity;
        this.childLayout = childLayout;
        this.fontPicker = fontPicker;
    }

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        rewarded = true;
        FontManager.markExtraFontRewardShown();
        RewardedAdManager.getInstance().saveShowTimestamp();
        AnalyticsEvents.logRawEvent("a_extraFontsRewarded");
    }

    @Override
    public void onRewardedAdClosed() {
        if (rewarded && !activity.isFinishing()) {
            FontUtils.loadExtraFonts(childLayout, fontPicker);
        }
    }
}
