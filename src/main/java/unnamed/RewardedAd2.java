package unnamed;

/**
 * Touchpoint ad configuration as the ad managers create it (interstitial, native and rewarded
 * touchpoints alike).
 */
public class RewardedAd2 extends AdTouchPointConfig {

    public RewardedAd2() {
        super();
    }

    public RewardedAd2(String name) {
        super(name);
    }
}
