/*
 * Plays a randomly chosen clip from a folder of videos and lists captions fetched as a remote JSON
 * object, so the user can pick a clip from that list. onCreate reads the intent extras, starts
 * getNewsFont on a background thread and calls play with a random tag from v1 to v10. When the
 * fetch succeeds, the UI thread fills the ListView with shuffled key/value lines. Tapping a line
 * plays the clip named by its key and shows its value in the font TextView. play can run many
 * times and rebuilds the controller and listeners on each call.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.qq.e.ads.interstitial.InterstitialAD;
import com.renravel.main.Common;
import com.renravel.mnlm.R;
import com.renravel.tools.Tool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class DspNewsActivity extends Activity {
	public static DspNewsActivity instance;
	static public InterstitialAD iad;
	ProgressBar progress;
	CustomVideo2View video2View;
	TextView font;//用来显示问题
	MediaController mediaController;
	String video_url;//视频路径

	float x1 = 0, x2 = 0;
	float y1 = 0, y2 = 0;
	
	String pictureType="1";
	int picturePage=1;
	int picturePage_amount=1;
	String is_font="";
	String is_little="";
	String show_type="";
	String font_size="";
	String file_name = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.stb_activity_dsp_news);
		// Set before getNewsFont starts, because the worker thread posts its results back through
		// instance.runOnUiThread.
		instance = this;

		Intent intent=getIntent();
		pictureType=intent.getStringExtra("pictureType");
		picturePage=Integer.parseInt(intent.getStringExtra("picturePage"));
		picturePage_amount=Integer.parseInt(intent.getStringExtra("picturePage_amount"));
		show_type=intent.getStringExtra("show_type");
		
		is_font=intent.getStringExtra("is_font");
		is_little=intent.getStringExtra("is_little");
		font_size=intent.getStringExtra("font_size");
		file_name = intent.getStringExtra("file_name");
		
		
		Log.e("java---图片页数======", "==="+picturePage);
		Log.e("java---总页数======", "==="+picturePage_amount);
		Log.e("java---图片类型======", "==="+pictureType);
		
		font=(TextView)findViewById(R.id.font);//问题
		getNewsFont();//从线上获取label文字
		
		progress = (ProgressBar) findViewById(R.id.progress);//缓冲
		// Same 1..10 range as in play; e.g. rand 4 gives tag "v4" and the URL getDspUrl() +
		// file_name + "/v4.mp4".
		int rand = (int) (1 + Math.random() * (10 - 1 + 1));
		play("v"+rand);
	}

	public void play(String tag) {

		int rand = (int) (1 + Math.random() * (10 - 1 + 1));
		Log.e("rand==","rand=="+rand);
		// Only rand 1 or 2 shows the insert, roughly 20% of play calls, including the one made on
		// each list tap.
		if (rand < 3) {
			Tool.showInsert(instance);
		}

		video2View = (CustomVideo2View) findViewById(R.id.videoView);
		// 使用MediaController作为视频的控制条
		mediaController = new MediaController(this);
		//设置控制条
		video2View.setMediaController(mediaController);
		mediaController.hide();// 隐藏控制条
		
		video_url = Common.getDspUrl() + file_name + "/" + tag +".mp4";
		progress.setVisibility(View.VISIBLE);//显示缓冲
		
    	video2View.setVideoURI(Uri.parse(video_url));
    	
    	video2View.setOnPreparedListener(new MediaPlayer.OnPreparedListener(){
    		@SuppressLint("NewApi")
			@Override
    		public void onPrepared(MediaPlayer mp) {
    			progress.setVisibility(View.INVISIBLE);//隐藏缓冲
    			mp.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
    		}
    	});
    	video2View.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction()==MotionEvent.ACTION_DOWN){
					// Each touch-down toggles the media controller between shown and hidden.
					if(mediaController.isShowing()){
						mediaController.hide();
					}else{
						mediaController.show();
					}
				}
				if(event.getAction()==MotionEvent.ACTION_UP){
				}
				return false;
			}
		});
    video2View.start();//开始播放
	}

	public void OnClickCloseGg(View view) {
	}
	
	public void getNewsFont(){
		new Thread(new Runnable() {
			public void run() 
			{
				Tool.l(Common.news_video_font_url);
				HttpGet httpRequest = new HttpGet(Common.news_video_font_url);//创建HttpGet对象。  
				try { //发送GET请求
					HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequest); 
					// Only status 200 reads the body. Any other status ends in a toast with code
					// -1, and an exception from the request or body read ends in one with code -2.
					if(httpResponse.getStatusLine().getStatusCode() == 200){  //如果状态码为200,就是正确
						// The network work stays on this worker thread, and the body string is
						// final so the UI-thread runnables can capture it.
						final String strResult = EntityUtils.toString(httpResponse.getEntity());//获得返回的字符串
						instance.runOnUiThread(new Runnable(){//听过异步方式来实现返回刷新或者重新加载
							@Override
							public void run() {
								Log.e("java===", strResult);
								instance.runOnUiThread(new Runnable(){//听过异步方式来实现返回刷新或者重新加载
									@Override
									public void run() {
										ArrayList<String> data=new ArrayList<String>();
										JSONObject jsonObject;
										try{
											jsonObject = new JSONObject(strResult);
											Iterator<String> it = jsonObject.keys();  
											String key = "";  
											String value = "";  
									        while (it.hasNext()) {  
									        	key = it.next();
												value = jsonObject.getString(key);
												Log.e("java===", value+"===="+key);
												// Each key becomes a line such as "v3_
												// caption", key first, so the click handler can
												// split it back on "_".
												data.add(key+"_      "+value);
									        }
										}catch (JSONException e){
											// A malformed response is only logged, and any lines
											// added before the failure still reach the list.
											e.printStackTrace();
										}
										
										//打乱数据
										Collections.shuffle(data);
										
										// The data was shuffled just above, so the list order
										// changes on each load; the key inside each line, not its
										// position, picks the clip.
										ArrayAdapter<String> adapter= new ArrayAdapter<String>(instance,R.layout.stb_activity_dsp_simple_text,data);
										ListView listView=(ListView)findViewById(R.id.listView);
										listView.setAdapter(adapter);
										listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
											@Override
											public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
												TextView item=(TextView)view;
												// value[0] is the key, used as the clip tag, and
												// value[1] is the text after the "_", padding spaces
												// kept. For example, "v3_      caption" plays v3 and
												// shows "      caption".
												String[] value=item.getText().toString().split("_");
												play(value[0]);
												font.setText(value[1]);
											}
										});
									}
								});
							}
						});
					}else {
						Tool.showToast("gif网络不通，请检测网络，再重启应用:-1",3);
					}
				}
				catch (Exception ex){
					Tool.showToast("gif网络不通，请检测网络，再重启应用:-2",3);
				}
			}
		}).start();
	}

}
