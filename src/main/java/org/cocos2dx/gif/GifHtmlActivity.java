/*
 * Pages through a category's GIFs in a WebView. show() loads a small HTML page whose only image is
 * the page's .gif, captions it "NO n" and records the page with RenravelActivity.savePage, so
 * every page shown, the first included, is remembered. next wraps to 1 after the last page, and
 * last stops at page 1 with a toast.
 */
package org.cocos2dx.gif;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.renravel.main.Common;
import com.renravel.main.RenravelActivity;
import com.renravel.mnlm.R;

/**
 * Shows the GIF of the page in a web view, filling the width.
 */
public class GifHtmlActivity extends Activity {

	WebView webView;
	TextView text_page;

	String pictureType = "1";
	int picturePage = 1;
	int picturePage_amount = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.stb_activity_gif);
		webView = (WebView) findViewById(R.id.webview);
		text_page = (TextView) findViewById(R.id.text_page);

		Intent intent = getIntent();
		pictureType = intent.getStringExtra("pictureType");
		picturePage = Integer.parseInt(intent.getStringExtra("picturePage"));
		picturePage_amount = Integer.parseInt(intent.getStringExtra("picturePage_amount"));
		show();
	}

	public void show() {
		String gif_url = String.format(Common.picture_url, pictureType, picturePage + ".gif");
		// margin:0 removes the default body margin, so the 100% width reaches both edges of the
		// view.
		webView.loadDataWithBaseURL(null, "<body style=\"margin:0\"><img src=\"" + gif_url
				+ "\" width=\"100%\"></body>", "text/html", "utf-8", null);
		text_page.setText("NO " + picturePage);
		RenravelActivity.savePage(pictureType, picturePage + "");
	}

	/**
	 * The View parameter goes unused; it gives the signature an android:onClick handler needs.
	 */
	public void next(View view) {
		picturePage++;
		if (picturePage > picturePage_amount) {
			picturePage = 1;
		}
		show();
	}

	public void last(View view) {
		if (picturePage > 1) {
			picturePage--;
			show();
		} else {
			Toast.makeText(getApplicationContext(), "已经是第一张图片", Toast.LENGTH_SHORT).show();
		}
	}

	public void topLeft(View view) {
		finish();
	}
}
