/*
 * Load callback for a mediation interstitial: onSuccess casts the ad and hands it to
 * handleLoadedAd, while onFailure forwards the error string to adListener.b. A null ad is logged,
 * reported to adListener.b as a failure, and answered with null. Otherwise the ad is passed to
 * zzals.a together with interstitialListener, adListener.K() is called, and a new
 * InterstitialAdWrapper over interstitialFactory is returned. Every RemoteException from these
 * listener calls is passed to zzawo.b and not rethrown.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAd;
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback;
import com.google.android.gms.internal.ads.zzajj;
import com.google.android.gms.internal.ads.zzalc;
import com.google.android.gms.internal.ads.zzals;
import com.google.android.gms.internal.ads.zzawo;

public final class InterstitialLoadCallback implements MediationAdLoadCallback {
	public final zzals interstitialListener;
	public final zzalc adListener;
	public final zzajj interstitialFactory;

	public InterstitialLoadCallback(zzals listener, zzalc callback, zzajj factory) {
		this.interstitialListener = listener;
		this.adListener = callback;
		this.interstitialFactory = factory;
	}

	public final MediationInterstitialAdCallback handleLoadedAd(MediationInterstitialAd mediationInterstitialAd) {
		if (mediationInterstitialAd == null) {
			zzawo.d("Adapter incorrectly returned a null ad. The onFailure() callback should be called if an adapter fails to load an ad.");
			try {
				this.adListener.b("Adapter returned null.");
			} catch (RemoteException e) {
				zzawo.b("", e);
			}
			return null;
		}
		// A RemoteException here is only logged, so the wrapper is still returned even when
		// zzals.a or K() threw.
		try {
			zzals.a(this.interstitialListener, mediationInterstitialAd);
			this.adListener.K();
		} catch (RemoteException e) {
			zzawo.b("", e);
		}
		return new InterstitialAdWrapper(this.interstitialFactory);
	}

	@Override
	public final void onFailure(String str) {
		try {
			this.adListener.b(str);
		} catch (RemoteException e) {
			zzawo.b("", e);
		}
	}

	@Override
	public final Object onSuccess(Object ad) {
		// An argument that is not a MediationInterstitialAd makes the cast throw
		// ClassCastException; null passes the cast and takes the null branch.
		return handleLoadedAd((MediationInterstitialAd) ad);
	}
}
