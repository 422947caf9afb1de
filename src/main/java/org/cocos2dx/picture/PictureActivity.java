/*
 * Shows one picture at a time from a numbered, looping set. Each picture is fetched over HTTP on a
 * worker thread, with optional caption text, and the user pages by buttons or horizontal swipes
 * and can save, share or set the picture as wallpaper. onCreate reads the set, start page and
 * display options from the launching Intent and starts the first load. next() and last() move
 * picturePage and rerun getPicByUrl. Each load carries its page, and results are applied only
 * while picturePage still equals it. shownPage keeps the last displayed page so a failed load can
 * roll the counter back.
 */
package org.cocos2dx.picture;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renravel.guanggao.AdSwitch;
import com.renravel.main.Common;
import com.renravel.main.RenravelActivity;
import com.renravel.mnlm.R;
import com.renravel.tools.MResource;
import com.renravel.tools.Tool;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class PictureActivity extends Activity {

	/**
	 * True while the full-size overlay is visible; topLeft, topRight, onSave and onWall do nothing
	 * then.
	 */
	public boolean is_big = false;

	private ImageButton btnNext;
	private ImageButton btnLast;
	private ImageView imgPic;
	private ImageView imgPicBig;
	private RelativeLayout big_pic_relative;

	private ProgressBar progress;

	/**
	 * Last successfully loaded bitmap, set only by the handler; it stays null until the first load
	 * succeeds, which onWall checks before starting the wallpaper task.
	 */
	private Bitmap bmp;

	public TextView text_page;
	public TextView text_font;

	private PictureActivity instance;

	String pictureType = "1";
	/**
	 * Page most recently requested, 1-based; next() wraps it from picturePage_amount back to 1.
	 */
	int picturePage = 1;
	/**
	 * Page whose picture is on screen, copied back into picturePage when a load fails.
	 */
	int shownPage;
	int picturePage_amount = 1;
	String font_size = "";

	public LinearLayout bannerContainer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;

		this.setContentView(MResource
				.getIdByName("layout", "stb_activity_picture"));
		btnNext = (ImageButton) findViewById(MResource.getIdByName("id",
				"btn_next"));
		btnLast = (ImageButton) findViewById(MResource.getIdByName("id",
				"btn_last"));
		imgPic = (ImageView) findViewById(MResource.getIdByName("id",
				"img_show"));
		imgPicBig = (ImageView) findViewById(MResource.getIdByName("id",
				"img_show_big"));

		big_pic_relative = (RelativeLayout) findViewById(MResource.getIdByName(
				"id", "big_pic_relative"));
				
		text_page = (TextView) findViewById(MResource.getIdByName("id",
				"text_page"));

		text_font = (TextView) findViewById(MResource.getIdByName("id", "font"));

		progress = (ProgressBar) findViewById(MResource.getIdByName("id",
				"progress"));

		ImageButton wall_button = (ImageButton) findViewById(MResource
				.getIdByName("id", "btn_wall"));

		bannerContainer = (LinearLayout) findViewById(R.id.bannerContainer);
		Tool.showBanner(PictureActivity.this, bannerContainer);
		
		//guanggaokaiguan
		if(!AdSwitch.getSwitch()){			
			LinearLayout bannerLin = (LinearLayout)findViewById(R.id.bannerLin);			
			bannerLin.setVisibility(View.GONE);
		}

		progress.setVisibility(View.VISIBLE);

		Intent intent = getIntent();

		// getStringExtra returns null for an absent extra, so the launcher must pass wall_button,
		// picturePage, picturePage_amount and font_size or these calls throw; a wall_button of n
		// hides the wallpaper button.
		if (intent.getStringExtra("wall_button").equals("n")) {
			wall_button.setVisibility(View.GONE);
		}

		pictureType = intent.getStringExtra("pictureType");
		picturePage = Integer.parseInt(intent.getStringExtra("picturePage"));
		// A failed first load leaves the page before it, so the next tap tries it again.
		shownPage = picturePage - 1;
		picturePage_amount = Integer.parseInt(intent
				.getStringExtra("picturePage_amount"));
		show_type = intent.getStringExtra("show_type");

		is_font = intent.getStringExtra("is_font");
		Tool.l("===is_font===" + is_font);
		is_little = intent.getStringExtra("is_little");
		font_size = intent.getStringExtra("font_size");

		// An empty font_size keeps the layout's text size; otherwise it must parse as an integer,
		// applied in scaled pixels as setTextSize(float) uses.
		if (!font_size.equals("")) {
			text_font.setTextSize(Integer.parseInt(font_size));
		}

		Log.e("java---图片页数======", "===" + picturePage);
		Log.e("java---图片类型======", "===" + pictureType);

		new Thread(getPicByUrl).start();

		// Both touch listeners only scale their button to 1.3 while pressed and back on release;
		// returning false leaves the event unconsumed so the click listeners below still fire.
		btnNext.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					btnNext.setScaleX(1.3F);
					btnNext.setScaleY(1.3F);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					btnNext.setScaleX(1.0F);
					btnNext.setScaleY(1.0F);
				}

				return false;
			}
		});

		btnLast.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					btnLast.setScaleX(1.3F);
					btnLast.setScaleY(1.3F);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					btnLast.setScaleX(1.0F);
					btnLast.setScaleY(1.0F);
				}

				return false;
			}
		});

		btnNext.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				next();
			}
		});

		btnLast.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				last();
			}
		});
	}

	public void OnClickCloseGg(View view) {
		// rand is an integer from 1 to 10, so the banner and the tapped view are hidden on about
		// half the taps (rand 1 to 5).
		int rand = (int) (1 + Math.random() * (10 - 1 + 1));
		Log.e("rand==", "rand==" + rand);
		if (rand <= 5) {
			LinearLayout linear = (LinearLayout) findViewById(R.id.bannerContainer);
			linear.setVisibility(View.GONE);
			view.setVisibility(View.GONE);
		}
	}

	public String share_url = "";
	String is_font = "";
	String is_little = "";
	String show_type = "";
	/**
	 * Runs on a worker thread and reads picturePage once when it starts, so it loads whatever page
	 * the counter holds at that moment; its result shows only if the counter still holds that page.
	 */
	Runnable getPicByUrl = new Runnable() {
		@Override
		public void run() {
			final int page = picturePage;
			String picturepath = String.format(Common.picture_url, pictureType,
					page + ".jpg");
			// Each run overwrites share_url when it starts, before its download ends, so save and
			// share use the latest requested page.
			share_url = picturepath;
			Log.e("java====picturepath", "====" + picturepath);

			// The caption request runs on its own thread alongside the image download below.
			setFont(page);
			Bitmap pic = GetImgUtil.getImage(picturepath);

			if (pic == null) {
				sendMsg(1, page, null);
			} else {
				// Same 1 to 10 draw as OnClickCloseGg; Tool.showInsert runs only for 1 or 2, about
				// one successful load in five.
				int rand = (int) (1 + Math.random() * (10 - 1 + 1));
				Log.e("rand==", "rand==" + rand);
				if (rand < 3) {
					Tool.showInsert(instance);
				}

				// Stores picturePage as it is now, which can differ from page if another tap came
				// during the download.
				RenravelActivity.savePage(pictureType, picturePage + "");
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (page == picturePage) {
							text_page.setText("NO " + page);
						}
					}
				});

				// The bitmap goes through the handler so the views are set on the main thread,
				// where the page check is made again.
				sendMsg(0, page, pic);
			}
		}
	};

	public void topLeft(View view) {
		if (!is_big) {
			finish();
		}
	}

	public void topRight(View view) {
		if (!is_big) {
			new SharepaperTask().execute();
		}
	}

	public void onSave(View view) {
		if (!is_big) {
			Tool.savePic(share_url);
		}
	}

	public void onWall(View view) {
		if (!is_big) {
			if (bmp == null) {
				Tool.showToast("请等待加载", 2000);
			} else {
				new SetWallpaperTask().execute();
			}
		}
	}

	public void next() {
		// With picturePage_amount 20, page 20 advances to 1. Earlier loads are not stopped; each
		// tap starts another thread and only the latest page's result is shown.
		picturePage++;
		if (picturePage > picturePage_amount) {
			picturePage = 1;
		}

		// 显示进度条
		runOnUiThread(new Runnable() {
			public void run() {
				progress.setVisibility(View.VISIBLE);
			}
		});

		if (picturePage % 8 == 0) {
		}
		progress.setVisibility(View.VISIBLE);
		new Thread(getPicByUrl).start();

	}

	public void last() {
		// No wrap backwards: on page 1 this only shows a toast and starts no load.
		if (picturePage > 1) {
			picturePage--;

			// 显示进度条
			runOnUiThread(new Runnable() {
				public void run() {
					progress.setVisibility(View.VISIBLE);
				}
			});

			new Thread(getPicByUrl).start();

		} else {
			Toast.makeText(getApplicationContext(), "已经是第一张图片", Toast.LENGTH_SHORT)
					.show();
		}
	}

	// about font

	public void setFont(final int page) {
		Tool.l(getImageFontUrl(page));
		// Skipped when is_font is n; otherwise a GET for the page's caption runs on a new thread,
		// and the text is shown only on status 200 and only if the page is still current.
		if (!is_font.equals("n")) {
			new Thread(new Runnable() {
				@Override
				public void run() {

					Tool.l(getImageFontUrl(page));
					HttpGet httpRequest = new HttpGet(getImageFontUrl(page));
					DefaultHttpClient client = new DefaultHttpClient();

					try {
						HttpResponse httpResponse = client.execute(httpRequest);
						if (httpResponse.getStatusLine().getStatusCode() == 200) {
							final String strResult = EntityUtils
									.toString(httpResponse.getEntity());

							runOnUiThread(new Runnable() {
								public void run() {
									if (page == picturePage) {
										text_font.setText(strResult);
									}
								}
							});

						} else {
							Tool.showToast("gif网络不通，请检测网络，再重启应用:-1",3);
						}
					} catch (Exception e) {
						Tool.showToast("gif网络不通，请检测网络，再重启应用:-2",3);
					} finally {
						// Runs on success, non-200 and exception alike, so each caption fetch
						// releases its client.
						client.getConnectionManager().shutdown();
					}

				}
			}).start();
		}
	}

	public String getImageFontUrl(int page) {
		// Fills Common.pictureFont_url with the set type and page number, the caption counterpart
		// of the picture URL built in getPicByUrl.
		return String.format(Common.pictureFont_url, pictureType, page);
	}

	@SuppressLint("HandlerLeak")
	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// A load that a later tap has overtaken shows nothing and leaves the counter alone.
			if (msg.arg1 != picturePage) {
				return;
			}
			// what 0 carries the bitmap in obj; what 1 means GetImgUtil.getImage returned null.
			if (msg.what == 0) {
				progress.setVisibility(View.GONE);
				bmp = (Bitmap) msg.obj;
				shownPage = picturePage;
				imgPic.setImageBitmap(bmp);
				imgPicBig.setImageBitmap(bmp);

			} else if (msg.what == 1) {
				// loading failed: go back to the page on show
				Toast.makeText(getApplicationContext(), "网络异常，请检查网络",
						Toast.LENGTH_LONG).show();
				progress.setVisibility(View.GONE);
				// With page 5 shown and a failed load of 6, picturePage returns to 5, so the next
				// tap requests 6 again.
				picturePage = shownPage;
			}
		}
	};

	private void sendMsg(int what, int page, Bitmap pic) {
		// arg1 carries the requested page so handleMessage can drop results a later tap has
		// overtaken.
		Message msg = new Message();
		msg.what = what;
		msg.arg1 = page;
		msg.obj = pic;
		handler.sendMessage(msg);
	}

	/**
	 * Pointer positions at ACTION_DOWN and ACTION_UP, compared in onTouchEvent to tell swipes from
	 * taps.
	 */
	float x1 = 0;
	float x2 = 0;
	float y1 = 0;
	float y2 = 0;

	// horizontal swipes page through pictures, a tap shows or hides the big picture
	public boolean onTouchEvent(MotionEvent event) {
		Tool.l(event.getAction() + "============");

		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			x1 = event.getX();
			y1 = event.getY();
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {

			x2 = event.getX();
			y2 = event.getY();
			// Vertical movement over 100 px is checked first and does nothing; then horizontal
			// movement over 50 px pages, leftward to next() and rightward to last(); anything
			// smaller toggles the overlay. Example: down at (300, 400), up at (200, 430) gives y2
			// - y1 = 30 and x1 - x2 = 100, so next() runs.
			if (y1 - y2 > 100) {

			} else if (y2 - y1 > 100) {
			} else if (x1 - x2 > 50) {
				next();
			} else if (x2 - x1 > 50) {
				last();
			} else {
				if (is_big) {
					is_big = false;
					big_pic_relative.setVisibility(View.GONE);
				} else {
					is_big = true;
					big_pic_relative.setVisibility(View.VISIBLE);
				}
			}
		}
		return false;
	}

	class SetWallpaperTask extends AsyncTask<Void, Void, Boolean> {
		/**
		 * The dialog is shown from the field initializer, so it appears as soon as onWall builds
		 * the task on the main thread, and is dismissed in onPostExecute.
		 */
		private ProgressDialog mDialog = ProgressDialog.show(
				PictureActivity.this, "壁纸", "设置中，请稍等...", true);

		/**
		 * Applies bmp as wallpaper off the main thread; the result reported is whether the second
		 * setBitmap call completes without IOException.
		 */
		protected Boolean doInBackground(Void... none) {
			WallpaperManager wallpaperManager = WallpaperManager.getInstance(PictureActivity.this);
			try {
				wallpaperManager.setBitmap(bmp);
			} catch (IOException e) {
				e.printStackTrace();
			}
			Boolean ret;
			try {
				wallpaperManager.setBitmap(bmp);
				ret = true;
			} catch (IOException e) {
				return false;
			}
			return ret;
		}

		protected void onPostExecute(Boolean success) {
			mDialog.dismiss();
			if (success) {
				Tool.showToast("设壁纸成功", 2000);
			} else {
				Tool.showToast("设壁纸失败", 2000);
			}
		}
	}

	/**
	 * Runs Tool.SharePic on share_url in the background and, only when it returns true, opens
	 * sharing with the path Tool.getUrlToPath gives for that URL.
	 */
	class SharepaperTask extends AsyncTask<Void, Void, Boolean> {
		private ProgressDialog mDialog = ProgressDialog.show(
				PictureActivity.this, "分享", "加载中，请稍等...", true);

		protected Boolean doInBackground(Void... none) {
			return Tool.SharePic(share_url);
		}

		protected void onPostExecute(Boolean success) {
			mDialog.dismiss();
			if (success) {
				Tool.startShareActivity(Tool.getUrlToPath(share_url));
			}
		}

	}

}
