// Stand-in for Tencent GDT's ad SDK, which no registry serves: an interstitial that answers
// every load with onNoAD and so never shows.
package com.qq.e.ads.interstitial;

import android.app.Activity;

public class InterstitialAD {
	AbstractInterstitialADListener listener;

	public InterstitialAD(Activity activity, String appId, String posId) {
	}

	public void setADListener(AbstractInterstitialADListener listener) {
		this.listener = listener;
	}

	public void loadAD() {
		listener.onNoAD(0);
	}

	/**
	 * Empty here; GDT's show displays the loaded interstitial.
	 */
	public void show() {
	}
}
