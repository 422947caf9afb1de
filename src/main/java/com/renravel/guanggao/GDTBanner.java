/*
 * Loads a banner ad into a container supplied by the caller, using the app id and banner id read
 * from string resources. getInstance lazily creates one shared GDTBanner. ShowBanner builds a new
 * BannerView on each call, adds it to the container and then starts the load, and its listener
 * only logs whether an ad arrived.
 */
package com.renravel.guanggao;

import android.app.Activity;
import android.util.Log;
import android.widget.LinearLayout;

import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.AbstractBannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.renravel.mnlm.R;
import com.renravel.tools.Tool;

public class GDTBanner {
	public static GDTBanner instance;// 用于实例化

	public static GDTBanner getInstance() {
		if (instance == null)
			instance = new GDTBanner();
		return instance;
	}

	BannerView bv;

	public void ShowBanner(Activity instance, LinearLayout bannerContainer) {
		BannerView bv = new BannerView(instance, ADSize.BANNER,
				Tool.getStringXml(R.string.gdt_appid),
				Tool.getStringXml(R.string.gdt_hengfu_id));

		bv.setADListener(new AbstractBannerADListener() {
			@Override
			public void onNoAD(int code) {
				Log.e("GDTInster", "插屏加载失败==  " + code);
			}

			@Override
			public void onADReceiv() {
				Log.e("GDTInster", "插屏加载成功==  ");
			}
		});
		bannerContainer.addView(bv);
		if (bv != null) {
			bv.loadAD();
		}
	}
}
