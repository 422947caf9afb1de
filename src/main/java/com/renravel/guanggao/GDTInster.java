/*
 * Requests an interstitial ad and shows it as soon as it arrives. getInstance lazily creates one
 * shared GDTInster, and show simply calls load. load builds a new InterstitialAD from the app id
 * and interstitial id in string resources, stores it in the static iad, and starts loading it.
 */
package com.renravel.guanggao;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.qq.e.ads.interstitial.AbstractInterstitialADListener;
import com.qq.e.ads.interstitial.InterstitialAD;
import com.renravel.mnlm.R;
import com.renravel.tools.Tool;

public class GDTInster {
	public static GDTInster instance;// 用于实例化

	public static GDTInster getInstance() {
		if (instance == null)
			instance = new GDTInster();
		return instance;
	}

	static public InterstitialAD iad;

	public void load(final Activity instance) {
		LinearLayout ll = new LinearLayout(instance);
		Button bn = new Button(instance);
		bn.setText("点击");
		ViewGroup.LayoutParams p = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		bn.setLayoutParams(p);
		ll.addView(bn);

		bn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		// 加载插屏广告
		iad = new InterstitialAD(instance,
				Tool.getStringXml(R.string.gdt_appid),
				Tool.getStringXml(R.string.gdt_chaping_id));
		// The listener shows the ad captured here rather than the static iad, so a later load that
		// replaces iad does not change which ad this callback shows.
		final InterstitialAD ad = iad;
		iad.setADListener(new AbstractInterstitialADListener() {
			@Override
			public void onNoAD(int code) {
				Log.e("GDTInster", "加载失败:" + code);
			}

			@Override
			public void onADReceive() {
				ad.show();
				Log.e("GDTInster", "加载成功");
			}
		});
		// 加载广告，回调接口：onADReceive
		iad.loadAD();
	}

	public void show(Activity instance) {
		load(instance);
	}
}
