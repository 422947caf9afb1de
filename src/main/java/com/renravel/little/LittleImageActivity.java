/*
 * Lists a thumbnail for every page from 1 to picturePage_amount, each loaded in the background
 * from Common.little_picture_url. Tapping one forwards this activity's own intent, plus the chosen
 * picturePage, to GifHtmlActivity when show_type is "g" and to PictureActivity otherwise.
 */
package com.renravel.little;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renravel.main.Common;
import com.renravel.mnlm.R;
import com.renravel.tools.ButtonBg;

import org.cocos2dx.gif.GifHtmlActivity;
import org.cocos2dx.picture.PictureActivity;

/**
 * One thumbnail a page of the category; a tap opens that page in the full viewer.
 */
public class LittleImageActivity extends Activity {

	String pictureType = "1";
	int picturePage_amount = 1;
	String show_type = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.stb_activity_little);

		Intent intent = getIntent();
		pictureType = intent.getStringExtra("pictureType");
		picturePage_amount = Integer.parseInt(intent.getStringExtra("picturePage_amount"));
		show_type = intent.getStringExtra("show_type");

		LinearLayout little_list = (LinearLayout) findViewById(R.id.little_list);
		// An amount of 0 or less adds no thumbnails; with 3, pages 1 to 3 ask for "1.jpg" to
		// "3.jpg".
		for (int page = 1; page <= picturePage_amount; page++) {
			ImageView img = new ImageView(this);
			img.setAdjustViewBounds(true);
			little_list.addView(img);
			ButtonBg.setButtonBg(img, String.format(Common.little_picture_url, pictureType, page + ".jpg"));

			// Copied into a final String per iteration so each listener keeps its own page rather
			// than the loop's last value.
			final String picturePage = "" + page;
			img.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// A copy of the incoming intent keeps pictureType, picturePage_amount and
					// show_type for the viewer.
					Intent intent = new Intent(getIntent());
					intent.putExtra("picturePage", picturePage);
					if (show_type.equals("g")) {
						intent.setClass(LittleImageActivity.this, GifHtmlActivity.class);
					} else {
						intent.setClass(LittleImageActivity.this, PictureActivity.class);
					}
					startActivity(intent);
				}
			});
		}
	}
}
