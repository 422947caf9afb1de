// Stand-in for Tencent GDT's ad SDK, which no registry serves: what an interstitial tells its
// listener.
package com.qq.e.ads.interstitial;

public abstract class AbstractInterstitialADListener {
	public abstract void onNoAD(int code);

	public abstract void onADReceive();
}
