/*
 * Wraps one RewardedAd for the ad unit named by an AdTouchPointConfig, tracking whether a load was
 * requested and keeping the caller's callback for the current show. Loading and showing pass the
 * holder's own listener objects, each built with this holder.
 */
package unnamed;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class RewardedAdHolder
{
	public final AdTouchPointConfig adConfig;
	public final RewardedAd rewardedAd;
	public RewardedAdCallback userCallback;
	public boolean loadRequested = false;
	
	public RewardedAdLoadCallback loadCallback = new RewardedAdLoadListener(this);
	
	public RewardedAdCallback showCallback = new RewardedAdShowListener(this);
	
	public RewardedAdHolder(Activity activity, AdTouchPointConfig adCofnig)
	{
		this.adConfig = adCofnig;
		this.rewardedAd = new RewardedAd(activity, adCofnig.getAdUnitId());
	}

	/**
	 * Returns the value it stores, so the call can be used inside an expression.
	 */
	public static boolean setLoadRequested(RewardedAdHolder holder, boolean loadRequested)
	{
		holder.loadRequested = loadRequested;
		return loadRequested;
	}

	public static RewardedAdCallback getUserCallback(RewardedAdHolder holder)
	{
		return holder.userCallback;
	}

	public static AdTouchPointConfig getAdConfig(RewardedAdHolder holder)
	{
		return holder.adConfig;
	}
	
	public boolean isLoadRequested()
	{
		return loadRequested;
	}

	public boolean isLoaded()
	{
		return rewardedAd.isLoaded();
	}
	
	public void loadAd(AdRequest adRequest)
	{
		rewardedAd.loadAd(adRequest, loadCallback);
		// Set as soon as loadAd is called, not when loading finishes; isLoaded asks the ad itself.
		loadRequested = true;
	}
	
	public void show(Activity activity, RewardedAdCallback userCallback)
	{
		// Replaced on every show; the static getUserCallback returns whichever callback was stored
		// last.
		this.userCallback = userCallback;
		rewardedAd.show(activity, showCallback);
	}
}
