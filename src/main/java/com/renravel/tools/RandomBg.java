/*
 * Makes two requests on one background thread. The first returns a number as text, trimmed of
 * surrounding whitespace, that fills Common.picture_random_res_url. The picture found there
 * becomes the layout's background, set through the layout's post.
 */
package com.renravel.tools;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.renravel.main.Common;

import org.cocos2dx.picture.GetImgUtil;

/**
 * Gives a layout one of the server's backgrounds, chosen by the server.
 */
public class RandomBg {
	public static RandomBg instance;

	public static RandomBg getInstance() {
		if (instance == null)
			instance = new RandomBg();
		return instance;
	}

	public void setBg(final View layout) {
		new Thread(new Runnable() {
			public void run() {
				try {
					// A failure here skips the picture request and only logs.
					String num = Tool.getString(Common.picture_random_url).trim();
					final Bitmap bmp = GetImgUtil.getImage(String.format(Common.picture_random_res_url, num));
					layout.post(new Runnable() {
						public void run() {
							layout.setBackground(new BitmapDrawable(layout.getResources(), bmp));
						}
					});
				} catch (Exception e) {
					Tool.l("background: " + e);
				}
			}
		}).start();
	}
}
