/*
 * Shared helpers: HTTP GETs of bytes or UTF-8 text, toasts and ads posted to the UI thread, and
 * saving or sharing a picture under Common.save_sdpath. Toasts and sharing go through
 * RenravelActivity.instance, so that activity must exist. The ad helpers do nothing unless
 * AdSwitch.getSwitch() is true.
 */
package com.renravel.tools;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.renravel.guanggao.AdSwitch;
import com.renravel.guanggao.GDTBanner;
import com.renravel.guanggao.GDTInster;
import com.renravel.main.Common;
import com.renravel.main.RenravelActivity;
import com.renravelServer.Server;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class Tool {

	public static String getStringXml(int id) {
		return Server.getStringXml(id);
	}

	public static void l(String msg) {
		Log.i("Tool", msg);
	}

	/**
	 * Shown through the home screen, from any thread.
	 */
	public static void showToast(String text, int time) {
		showToast2(RenravelActivity.instance, text, time);
	}

	public static void showToast2(final Activity activity, final String text, int time) {
		// Posted with runOnUiThread so background threads such as savePic's can call it.
		activity.runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
			}
		});
	}

	public static void showBanner(final Activity activity, final LinearLayout bannerContainer) {
		if (AdSwitch.getSwitch()) {
			activity.runOnUiThread(new Runnable() {
				public void run() {
					GDTBanner.getInstance().ShowBanner(activity, bannerContainer);
				}
			});
		}
	}

	public static void showInsert(final Activity activity) {
		if (AdSwitch.getSwitch()) {
			activity.runOnUiThread(new Runnable() {
				public void run() {
					GDTInster.getInstance().show(activity);
				}
			});
		}
	}

	/**
	 * The body at the URL; an IOException for any status but 200.
	 */
	public static byte[] getBytes(String url) throws IOException {
		// A new client per call; the finally shuts its connections down on success and failure
		// alike, after toByteArray has read the whole body for the return value.
		DefaultHttpClient client = new DefaultHttpClient();
		try {
			HttpResponse httpResponse = client.execute(new HttpGet(url));
			if (httpResponse.getStatusLine().getStatusCode() != 200) {
				throw new IOException(url + ": " + httpResponse.getStatusLine());
			}
			return EntityUtils.toByteArray(httpResponse.getEntity());
		} finally {
			client.getConnectionManager().shutdown();
		}
	}

	public static String getString(String url) throws IOException {
		return new String(getBytes(url), "UTF-8");
	}

	public static void savePic(final String url) {
		new Thread(new Runnable() {
			public void run() {
				// The download and the file write run on this thread; only the toast is posted to
				// the UI thread.
				if (SharePic(url)) {
					showToast("图片已保存到" + getUrlToPath(url), 2000);
				} else {
					showToast("保存失败，请检查网络", 2000);
				}
			}
		}).start();
	}

	/**
	 * Downloads the picture to getUrlToPath(url).
	 */
	public static boolean SharePic(String url) {
		try {
			byte[] data = getBytes(url);
			File file = new File(getUrlToPath(url));
			// Creates missing directories first so the first save into a new save path does not
			// fail.
			file.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(file);
			out.write(data);
			out.close();
			return true;
		} catch (Exception e) {
			l("save: " + e);
			// Any failure, network or file, logs and yields false, which savePic reports as a
			// failed save.
			return false;
		}
	}

	public static String getUrlToPath(String url) {
		// Keeps only the text after the last slash, so ".../res/p1/p1.jpg" saves as save_sdpath +
		// "p1.jpg"; the join adds no separator, and a URL without a slash is used whole since -1 +
		// 1 is 0.
		return Common.save_sdpath + url.substring(url.lastIndexOf("/") + 1);
	}

	public static void startShareActivity(String path) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/*");
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
		RenravelActivity.instance.startActivity(Intent.createChooser(intent, "分享"));
	}
}
