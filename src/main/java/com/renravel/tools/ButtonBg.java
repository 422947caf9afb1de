/*
 * Each call starts its own thread and posts the result through the view's queue, so the bitmap is
 * set on the UI thread; a failed download gives null from GetImgUtil, which is still passed on.
 */
package com.renravel.tools;

import android.graphics.Bitmap;
import android.widget.ImageView;

import org.cocos2dx.picture.GetImgUtil;

/**
 * Loads the image at a URL off the UI thread and shows it on a button or image view.
 */
public class ButtonBg {
	public static void setButtonBg(final ImageView button, final String url) {
		new Thread(new Runnable() {
			public void run() {
				final Bitmap bmp = GetImgUtil.getImage(url);
				button.post(new Runnable() {
					public void run() {
						button.setImageBitmap(bmp);
					}
				});
			}
		}).start();
	}
}
