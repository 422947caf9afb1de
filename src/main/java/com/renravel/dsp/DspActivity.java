/*
 * Plays one page of a paged video series full screen, choosing the clip from intent extras and
 * moving between pages with horizontal swipes. onCreate reads the extras and calls play, which
 * rebuilds the controller and listeners, points the view at the current page's clip and starts it.
 * The swipe handler changes picturePage, calls play again and then savePage, which passes the type
 * and page to RenravelActivity on its UI thread.
 */
package com.renravel.dsp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.qq.e.ads.interstitial.InterstitialAD;
import com.renravel.main.Common;
import com.renravel.main.RenravelActivity;
import com.renravel.mnlm.R;
import com.renravel.tools.Tool;

public class DspActivity extends Activity {
	public static DspActivity instance;
	static public InterstitialAD iad;
	ProgressBar progress;
	CustomVideo2View video2View;
	TextView font;// 用来显示问题
	MediaController mediaController;
	String video_url;// 视频路径

	float x1 = 0, x2 = 0;
	float y1 = 0, y2 = 0;

	String pictureType = "1";
	int picturePage = 1;
	int picturePage_amount = 1;
	String is_font = "";
	String is_little = "";
	String show_type = "";
	String font_size = "";
	String file_name = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.stb_activity_dsp);
		// Set before play() runs, since play passes instance to Tool.showInsert.
		instance = this;

		Intent intent = getIntent();
		pictureType = intent.getStringExtra("pictureType");
		// Both page values arrive as strings, and Integer.parseInt throws NumberFormatException if
		// either extra is missing or not a number.
		picturePage = Integer.parseInt(intent.getStringExtra("picturePage"));
		picturePage_amount = Integer.parseInt(intent
				.getStringExtra("picturePage_amount"));
		show_type = intent.getStringExtra("show_type");

		is_font = intent.getStringExtra("is_font");
		is_little = intent.getStringExtra("is_little");
		font_size = intent.getStringExtra("font_size");
		file_name = intent.getStringExtra("file_name");

		Log.e("java---图片页数======", "===" + picturePage);
		Log.e("java---总页数======", "===" + picturePage_amount);
		Log.e("java---图片类型======", "===" + pictureType);

		progress = (ProgressBar) findViewById(R.id.progress);// 缓冲
		play();
	}

	@SuppressLint("NewApi")
	public void play() {

		// Picks an integer from 1 to 10: Math.random() is in [0,1), so 1 + r*10 truncates to
		// 1..10. Only 1 and 2 pass rand < 3, about a one-in-five chance on each call, swipes
		// included.
		int rand = (int) (1 + Math.random() * (10 - 1 + 1));
		Log.e("rand==", "rand==" + rand);
		if (rand < 3) {
			Tool.showInsert(instance);
		}

		video2View = (CustomVideo2View) findViewById(R.id.videoView);
		// 使用MediaController作为视频的控制条
		mediaController = new MediaController(this);
		// 设置控制条
		video2View.setMediaController(mediaController);
		mediaController.setVisibility(View.INVISIBLE); // 隐藏控制条

		progress.setVisibility(View.VISIBLE);// 显示缓冲
		
		// For file_name "abc" and picturePage 3 this builds getDspUrl() + "abc/v3.mp4", so pages
		// map to files v1..vN under that folder.
		video_url=Common.getDspUrl()+file_name+"/v"+picturePage+".mp4";
		Log.e("video_url", video_url);

		video2View.setVideoURI(Uri.parse(video_url));
		video2View.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@SuppressLint("NewApi")
			@Override
			public void onPrepared(MediaPlayer mp) {
				progress.setVisibility(View.INVISIBLE);// 隐藏缓冲
				mp.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
			}
		});
		// 在播放完毕被回调
		video2View.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mPlayer) {
				// 播放完之后自动重新播放
				mPlayer.start();// 开始播放
				// Looping is turned on only after the first completion, so from then on the player
				// repeats the clip by itself.
				mPlayer.setLooping(true);// 设置循环播放
			}
		});
		video2View.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					x1 = event.getX();
					y1 = event.getY();
				}
				if (event.getAction() == MotionEvent.ACTION_UP) {
					x2 = event.getX();
					y2 = event.getY();
					// The gesture is judged on ACTION_UP against the ACTION_DOWN point. Vertical
					// moves over 100 px are checked first and do nothing. After that, a move of
					// more than 50 px to the left goes forward and one to the right goes back.
					if (y1 - y2 > 100) {
					} else if (y2 - y1 > 100) {
					} else if (x1 - x2 > 50) {
						picturePage++;
						if (picturePage > picturePage_amount) {
							// Going forward past the last page wraps to the first, e.g. page 5 of
							// 5 becomes 1.
							picturePage = 1;
						}
						play();
						savePage();
					} else if (x2 - x1 > 50) {
						picturePage--;
						if (picturePage < 1) {
							// Going back from page 1 undoes the decrement, so the page stays at 1
							// instead of wrapping to the end.
							picturePage++;
						}
						play();
						savePage();
					}
				}
				// Returning false leaves the event unconsumed.
				return false;
			}
		});
		video2View.start();// 开始播放
	}

	public void OnClickCloseGg(View view) {
	}

	public void savePage() {
		// Relies on RenravelActivity.instance being set; the save runs on that activity's UI
		// thread.
		RenravelActivity.instance.runOnUiThread(new Runnable() {
			public void run() {
				RenravelActivity.savePage(pictureType, picturePage + "");
			}
		});
	}

}
