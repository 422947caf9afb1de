// Stand-in for Tencent GDT's ad SDK, which no registry serves: an empty banner that answers
// every load with onNoAD.
package com.qq.e.ads.banner;

import android.app.Activity;
import android.widget.FrameLayout;

public class BannerView extends FrameLayout {
	AbstractBannerADListener listener;

	/**
	 * Ignores the size and ids that GDT uses for ad requests.
	 */
	public BannerView(Activity activity, ADSize size, String appId, String posId) {
		super(activity);
	}

	public void setADListener(AbstractBannerADListener listener) {
		this.listener = listener;
	}

	public void loadAD() {
		listener.onNoAD(0);
	}
}
