/*
 * Shows the category menu built from server picture data. The same screen serves the top level,
 * where Common.serie is empty, and the inside of a series such as "p3/". A tap goes through
 * jumpPic, which either re-enters this activity after Common.init to open a nested series, or
 * builds extras with getIntent and opens a viewer chosen by the type and little fields. The
 * reading page for each series and type is stored in SharedPreferences "youqi_data", read by
 * getHistoryPage and written by savePage. The static instance and sp are set in onCreate, so the
 * static methods depend on it having run.
 */
package com.renravel.main;

import aawidget.com.iml.widget.Lockscreen;

import ajoke.com.iml.joke.JokeMainActivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import bpaint.com.iml.paint.Painter;

import cn.sharesdk.framework.ShareSDK;

import com.umeng.analytics.MobclickAgent;
import com.renravel.dsp.DspActivity;
import com.renravel.dsp.DspNewsActivity;
import com.renravel.guanggao.AdSwitch;
import com.renravel.little.LittleImageActivity;
import com.renravel.mnlm.R;
import com.renravel.tools.ButtonBg;
import com.renravel.tools.MResource;
import com.renravel.tools.RandomBg;
import com.renravel.tools.Tool;
import com.renravelServer.Server;

import org.cocos2dx.gif.GifHtmlActivity;
import org.cocos2dx.picture.PictureActivity;

public class RenravelActivity extends Activity{
	
	public LinearLayout bannerContainer,fake_linear;
	public LinearLayout main_layout;
	/**
	 * Index i holds the resource id of button "tb"+(i+1), so onClick maps a button's position to
	 * picture type i+1.
	 */
	int[] tb_arr = new int[15];
	public static SharedPreferences sp;
	public static RenravelActivity instance;
	public static float gg_weith = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
			setContentView(MResource.getIdByName("layout", "stb_activity_renravel"));
			fake_linear = (LinearLayout)this.findViewById(R.id.fake_linear);
				bannerContainer = (LinearLayout)this.findViewById(R.id.bannerContainer);
				main_layout = (LinearLayout)this.findViewById(R.id.main_layout);
			for(int i=0;i<tb_arr.length;i++) tb_arr[i] = MResource.getIdByName("id","tb"+(i+1));
			sp = instance.getSharedPreferences("youqi_data",MODE_PRIVATE);
			TextView fake_game_name = (TextView) this.findViewById(R.id.fake_game_name);
			fake_game_name.setText(Server.getStringXml(R.string.app_name));
				// Sets top-level URLs only when no series is active. A series chosen by jumpPic
				// therefore survives this re-creation.
				if(Common.serie.equals(""))Common.init("");
				if(AdSwitch.getFake().equals("")) setButtonName();
				else setButtonNameFake();
				String umeng_key = Server.getStringXml(R.string.umeng_appkey);
				String channel = Server.getStringXml(R.string.umeng_channel)+"_"+Server.getStringXml(R.string.game_id);
				MobclickAgent.startWithConfigure(new MobclickAgent.UMAnalyticsConfig(this, umeng_key, channel));
				Tool.showBanner(this, bannerContainer);
				// Math.random()*10 lies in [0,10), so rand is 1 to 10. rand<5 means values 1 to 4,
				// showing the insert on about 40% of creations.
				int rand = (int) (1+Math.random()*(10-1+1));
				Log.e("rand==", "rand==" + rand);
				if(rand<5)Tool.showInsert(instance);
				ShareSDK.initSDK(this);
				MobclickAgent.onEvent(instance, "enterGame");
				if(AdSwitch.isHuaHua()){
					Intent intent = getIntent("14");
					intent.setClass(instance, Painter.class);
					instance.startActivity(intent);
				}
				if(AdSwitch.isZhengGu()){
					Intent intent = getIntent("15");
					intent.setClass(instance, JokeMainActivity.class);
					instance.startActivity(intent);
				}
				// The lock screen opens the first time this activity is created in the process.
				// After that it opens only while the switch is off. Common.isFirst is static, so
				// it stays true across the re-creations made by jumpPic and back.
				if(AdSwitch.isSuoPing()&&!Common.isFirst){
					Intent intent = getIntent("13");
					intent.setClass(instance, Lockscreen.class);
					instance.startActivity(intent);
				}
				else if(AdSwitch.isSuoPing()&&!AdSwitch.getSwitch()){
					Intent intent = getIntent("13");
					intent.setClass(instance, Lockscreen.class);
					instance.startActivity(intent);
				}
				
				Common.isFirst = true;
	}
	public void banner(){
	}
	
    public void topLeft(View v){
    	back();
    }
    public void topRight(View v){
    }
    public void OnClickCloseGg(View v){
		int rand = (int) (1+Math.random()*(10-1+1));
		Log.e("rand==", "rand==" + rand);
		// rand is 1 to 10, so the banner and the close button are hidden on about half of the
		// taps.
		if(rand<=5){
			LinearLayout bannerContainer = (LinearLayout)this.findViewById(R.id.bannerContainer);
			bannerContainer.setVisibility(View.GONE);
			v.setVisibility(View.GONE);
		}
    }
    
    /**
     * Types 1 to 15 are labelled from server data. An amount of "0" gives placeholder text and
     * background bg3. An empty amount, meaning no data, makes the button invisible while it keeps
     * its layout space. Inside a series, bg2 replaces any earlier background, bg3 included. Alpha
     * 100 of 255 makes every background partly transparent.
     */
    public void setButtonName(){
    	for(int i=1;i<=tb_arr.length;i++){
    		Button tb = (Button)this.findViewById(MResource.getIdByName("id","tb"+i));
    		String amount = Server.getInstance().getPictureData(""+i, "amount");
    		if(amount.equals("0")){
    			tb.setText("敬请期待");
    			tb.setBackgroundResource(R.drawable.stb_button_bg3);
    		}else{
    			tb.setText(Server.getInstance().getPictureData(""+i, "name"));
    		}
			if(amount.equals(""))tb.setVisibility(View.INVISIBLE);
			if(!Common.serie.equals(""))tb.setBackgroundResource(R.drawable.stb_button_bg2);
			tb.getBackground().setAlpha(100);
    	}
    }

    public void setButtonNameFake(){
		if(!AdSwitch.getFake().equals("")){
			fake_linear.setVisibility(View.VISIBLE);
    		// Only f1 to f4 get images here. Each image comes from picture_res_path_root +
    		// "button/fN.png", so Common.init must already have chosen the root.
    		for(int i=1;i<=4;i++){
    			ImageButton tb = (ImageButton)findViewById(MResource.getIdByName("id","f"+i));
    			String url = Common.picture_res_path_root + "button/f"+i+".png";
    			Tool.l("=======setButtonNameFake===="+url);
    			ButtonBg.setButtonBg(tb, url);
    		}
    	}
    }
	public void onClick(View v) {
		// Scans tb_arr for the tapped id. A view with no match does nothing.
		for(int i=0;i<tb_arr.length;i++){
			if(tb_arr[i]==v.getId()){
				String pictureType = ""+(i+1);
				jumpPic(pictureType);
				break;
			}
		}
	}
	public void onClickFake(View v) {
		if (v.getId() == R.id.f1) {
			jumpPic("1");
		} else if (v.getId() == R.id.f2) {
			jumpPic("2");
		} else if (v.getId() == R.id.f3) {
			jumpPic("3");
		} else if (v.getId() == R.id.f4) {
			jumpPic("4");
		} else if (v.getId() == R.id.f5) {
			jumpPic("5");
		}
	}
	
	/**
	 * Checks run in order. An amount of "0" shows a toast. An empty type or the placeholder name
	 * returns silently. Next, a non-empty nested type lookup at top level marks a series: for type
	 * 3, serie becomes "p3/" and this activity restarts. Otherwise types 13 to 15 go to fixed
	 * activities whatever their show_type, and other types are routed by show_type and little.
	 */
	public static void jumpPic(String pictureType){
		String is_little = Server.getInstance().getPictureData(pictureType, "little");
		String show_type = Server.getInstance().getPictureData(pictureType, "type");
		String name = Server.getInstance().getPictureData(pictureType, "name");
		if(Server.getInstance().getPictureData(pictureType, "amount").equals("0")){
			Toast.makeText(instance, "敬请期待。", Toast.LENGTH_LONG).show();
			return;
		}
		if(show_type.equals("")||name.equals("敬请期待")){
			return;
		}
		Intent intent = getIntent(pictureType);
		if(!Server.getInstance().getPictureData(pictureType, "1", "type").equals("")&&Common.serie.equals("")){
			Common.init("p"+pictureType+"/");
			intent.setClass(instance, RenravelActivity.class);
			instance.startActivity(intent);
			instance.finish();
			return;
		}
		
		if(pictureType.equals("13")){
			intent.setClass(instance, Lockscreen.class);
		}else if(pictureType.equals("14")){
			intent.setClass(instance, Painter.class);
		}else if(pictureType.equals("15")){
			intent.setClass(instance, JokeMainActivity.class);
		}else if(show_type.equals("g")){
			if(is_little.equals("n")){
				intent.setClass(instance, GifHtmlActivity.class);
			}else if(is_little.equals("y")){
				intent.setClass(instance, LittleImageActivity.class);
			}
		}else if(show_type.equals("j")){
			if(is_little.equals("n")){
				intent.setClass(instance, PictureActivity.class);
			}else if(is_little.equals("y")){
				intent.setClass(instance, LittleImageActivity.class);
			}
		}else if(show_type.equals("dsp")){
			intent.setClass(instance, DspActivity.class);
		}else if(show_type.equals("dsp2")){
			intent.setClass(instance, DspNewsActivity.class);
		}else{
			Toast.makeText(instance, "敬请期待", Toast.LENGTH_LONG).show();
			return;
		}
		// Builds the analytics event name. At top level, type 3 gives "showPicture_3". Inside
		// "p2/", removing "/" and "p" leaves "2", giving "showPicture_2_3".
		if(Common.serie.equals("")){
			MobclickAgent.onEvent(instance, "showPicture_"+pictureType);
		}else{
			String type = Common.serie.replace("/", "").replace("p", "");
			MobclickAgent.onEvent(instance, "showPicture_"+type+"_"+pictureType);
		}
		instance.startActivity(intent);
		// Opens the game URL in a browser only while the switch is on. This happens on the first
		// viewer launch in the process, and afterwards when random*10 exceeds 7, about 30% of
		// launches. An empty URL is skipped.
		if(AdSwitch.getSwitch()){
			if(!Server.is_open_game_url||Math.random()*10>7){
				Server.is_open_game_url = true;
				String url = Server.getInstance().getGameUrl();
				if(!url.equals("")){
					Intent intent2 = new Intent();
					intent2.setAction("android.intent.action.VIEW");
					Uri content_url = Uri.parse(url);
					intent2.setData(content_url);
					instance.startActivity(intent2);
				}
			}
		}
	}
	/**
	 * Copies this type's server fields and its saved page into string extras that the viewer
	 * activities read.
	 */
	public static Intent getIntent(String pictureType){
		Intent intent = new Intent();
		String picturePage = getHistoryPage(pictureType);
		String picturePage_amount = Server.getInstance().getPictureData(pictureType, "amount");
		String show_type = Server.getInstance().getPictureData(pictureType, "type");
		String is_font = Server.getInstance().getPictureData(pictureType, "font");
		String is_little = Server.getInstance().getPictureData(pictureType, "little");
		String font_size = Server.getInstance().getPictureData(pictureType, "font_size");
		String wall_button = Server.getInstance().getPictureData(pictureType, "wall");
		String file_name = Server.getInstance().getPictureData(pictureType, "file_name");
		Tool.l("========wall_button");
		Tool.l("========wall_button==="+wall_button);
		intent.putExtra("picturePage_amount", picturePage_amount);
		intent.putExtra("show_type", show_type);
		intent.putExtra("is_font", is_font);
		intent.putExtra("is_little", is_little);
		intent.putExtra("font_size", font_size);
		intent.putExtra("pictureType", pictureType);
		intent.putExtra("picturePage", picturePage);
		intent.putExtra("wall_button", wall_button);
		intent.putExtra("file_name", file_name);
		return intent;
	}
	public static String getHistoryPage(String pictureType){
		// The key is the series without slashes plus "_" plus the type. For serie "p3/" and type
		// "5" it is "p3_5", and at top level it is "_5". With nothing saved, page "1" is returned.
		String ser = Common.serie.replace("/", "");
		return sp.getString(ser+"_"+pictureType, "1");
	}
	public static void savePage(String type,String page){
		// Saves only when there is no fake value and the switch is on. An empty page is refused
		// with a toast instead of being stored.
		if(AdSwitch.getFake().equals("")&&AdSwitch.getSwitch()){
			if(page.equals("")){
				Tool.showToast("保存的页面为空字符串", 2000);
				return;
			}
			String ser = Common.serie.replace("/", "");
			SharedPreferences.Editor et = sp.edit(); // 保存数据
			et.putString(ser+"_"+type, page);
			et.commit();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			back();
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}
	public void back(){
		// Inside a series, Back returns to the top-level menu by resetting serie and restarting
		// this activity. At top level, confirming moves the task to the background without
		// finishing the activity.
		if(!Common.serie.equals("")){
			Common.init("");
			Intent intent = new Intent();
			intent.setClass(instance, RenravelActivity.class);
			instance.startActivity(intent);
			instance.finish();
		}else{
			new AlertDialog.Builder(this).setTitle("确认退出吗？").setIcon(android.R.drawable.ic_dialog_info)
			.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				moveTaskToBack(true);
				}
			})
			.setNegativeButton("返回", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int which) {
				}
			}).show();
		}
	}
	
	public void onResume() {
		super.onResume();
		// Pairs with MobclickAgent.onPause in onPause so analytics sessions open and close with
		// the screen.
		MobclickAgent.onResume(this);
		RandomBg.getInstance().setBg(main_layout);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
