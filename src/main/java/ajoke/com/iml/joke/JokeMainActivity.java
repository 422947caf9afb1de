/*
 * Displays one page of text for a category, fetched as a UTF-8 string on a background thread and
 * set on the UI thread. Each tap advances the page, wraps after picturePage_amount and records the
 * page with RenravelActivity.savePage. The three fields start from defaults and are replaced by
 * the intent's string extras before the first show(). A failed fetch reports through
 * Tool.showToast, which needs RenravelActivity.instance.
 */
package ajoke.com.iml.joke;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renravel.main.Common;
import com.renravel.main.RenravelActivity;
import com.renravel.tools.Tool;

/**
 * Shows the text of the page; a tap shows the next one.
 */
public class JokeMainActivity extends Activity {

	TextView text_joke;

	String pictureType = "1";
	int picturePage = 1;
	int picturePage_amount = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		text_joke = new TextView(this);
		text_joke.setTextSize(20);
		text_joke.setPadding(30, 30, 30, 30);
		setContentView(text_joke);

		Intent intent = getIntent();
		pictureType = intent.getStringExtra("pictureType");
		picturePage = Integer.parseInt(intent.getStringExtra("picturePage"));
		picturePage_amount = Integer.parseInt(intent.getStringExtra("picturePage_amount"));

		text_joke.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				picturePage++;
				// Wraps past the last page: with an amount of 5, a tap on page 5 makes 6, which
				// resets to 1.
				if (picturePage > picturePage_amount) {
					picturePage = 1;
				}
				show();
				RenravelActivity.savePage(pictureType, picturePage + "");
			}
		});
		show();
	}

	public void show() {
		new Thread(new Runnable() {
			public void run() {
				try {
					final String joke = Tool.getString(String.format(Common.pictureFont_url, pictureType, picturePage));
					runOnUiThread(new Runnable() {
						public void run() {
							text_joke.setText(joke);
						}
					});
				} catch (Exception e) {
					Tool.showToast("gif网络不通，请检测网络，再重启应用:-2", 3);
				}
			}
		}).start();
	}
}
