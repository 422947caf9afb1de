/*
 * Downloads with Tool.getBytes and decodes with BitmapFactory; a non-200 status or network error
 * logs with the URL and gives null, and undecodable bytes give null from BitmapFactory without a
 * log line.
 */
package org.cocos2dx.picture;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.renravel.tools.Tool;

public class GetImgUtil {
	/**
	 * The picture at the URL, or null on any failure.
	 */
	public static Bitmap getImage(String url) {
		try {
			byte[] data = Tool.getBytes(url);
			return BitmapFactory.decodeByteArray(data, 0, data.length);
		} catch (Exception e) {
			Tool.l("image " + url + ": " + e);
			return null;
		}
	}
}
