// Stand-in for the ad service: no ads. Everything answers "no ad" unless a test sets it.
package com.prisario.ad;

import android.app.Activity;

public final class AdManager {
	private static final AdManager INSTANCE = new AdManager();

	private boolean popupEnabled;
	private boolean popupReady;
	private boolean interstitialLoaded;
	/** Popups and interstitials shown so far (read by tests). */
	public int shownCount;

	public static AdManager getInstance() {
		return INSTANCE;
	}

	public boolean isPopupEnabled() {
		return popupEnabled;
	}

	public void setPopupEnabled(boolean enabled) {
		popupEnabled = enabled;
	}

	public boolean isPopupReady() {
		return popupReady;
	}

	public void setPopupReady(boolean ready) {
		popupReady = ready;
	}

	public void showPopup(Activity activity) {
		shownCount++;
	}

	public boolean isInterstitialLoaded() {
		return interstitialLoaded;
	}

	public void setInterstitialLoaded(boolean loaded) {
		interstitialLoaded = loaded;
	}

	public void showInterstitial(Activity activity) {
		shownCount++;
	}

	/** No exit ad: runs the exit at once. */
	public void exit(Activity activity, Runnable onExit) {
		onExit.run();
	}
}
