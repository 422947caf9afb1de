// Stand-in for Tencent GDT's ad SDK, which no registry serves: what a banner tells its listener.
package com.qq.e.ads.banner;

public abstract class AbstractBannerADListener {
	public abstract void onNoAD(int code);

	public abstract void onADReceiv();
}
