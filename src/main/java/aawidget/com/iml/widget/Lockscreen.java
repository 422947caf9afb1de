/*
 * Shows one centre-cropped picture full screen and above the keyguard, fetched in the background
 * by ButtonBg from Common.picture_url with the pictureType extra and the picturePage extra plus
 * ".jpg", so page "3" asks for "3.jpg".
 */
package aawidget.com.iml.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ImageView;

import com.renravel.main.Common;
import com.renravel.tools.ButtonBg;

/**
 * Shows the picture of its category and page over the lock screen; a swipe closes it.
 */
public class Lockscreen extends Activity {

	float x1 = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
				| WindowManager.LayoutParams.FLAG_FULLSCREEN);
		ImageView img = new ImageView(this);
		img.setScaleType(ImageView.ScaleType.CENTER_CROP);
		setContentView(img);

		Intent intent = getIntent();
		ButtonBg.setButtonBg(img, String.format(Common.picture_url,
				intent.getStringExtra("pictureType"), intent.getStringExtra("picturePage") + ".jpg"));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			x1 = event.getX();
		}
		// Only horizontal distance counts: a press at 300 released at 100 gives 200 > 50 and
		// closes the screen, while a tap at one x gives 0 and keeps the picture.
		if (event.getAction() == MotionEvent.ACTION_UP && Math.abs(event.getX() - x1) > 50) {
			finish();
		}
		return true;
	}
}
