/*
 * Acts as a splash screen that waits for two server loads before opening RenravelActivity.
 * onCreate starts the channel request, then a background thread checks
 * accessServer_channel_success every 5 seconds, up to 3 times. On the first success it calls
 * accessServerPic and getPicData. getPicData checks accessServer_picData_success every second, up
 * to 20 times, then starts RenravelActivity and closes this screen. Each failed attempt shows a
 * progress toast, and running out of attempts shows a failure toast.
 */
package com.renravel.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import com.renravel.mnlm.R;
import com.renravel.tools.RandomBg;
import com.renravel.tools.Tool;
import com.renravelServer.Server;

public class MainActivity extends Activity {
	public static MainActivity instance;
	public RelativeLayout main_layout;
	/**
	 * Set once the channel check succeeds and read by the polling thread started in onCreate.
	 * getPicData also writes it but keeps its own flag, because tf is already true by then.
	 */
	boolean tf = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
			setContentView(R.layout.stb_activity_main);
			instance = this;
			main_layout = (RelativeLayout)this.findViewById(R.id.main_layout);
			Server.getInstance().accessServerChannel();
			new Thread(new Runnable() {
				@Override
				public void run() {
					// Waits before each check, so failure is reported only after about 15 seconds.
					for(int i=1;i<=3;i++){
						try {
							Thread.sleep(5000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						if(Server.getInstance().accessServer_channel_success){
							tf = true;
							Server.getInstance().accessServerPic();
							getPicData();
						}else{
							Tool.showToast2(MainActivity.this, "初始化  "+i+"/3", 2);
						}
						// The break comes after the success branch, so accessServerPic and
						// getPicData run at most once.
						if(tf) break;
					}
					if(!tf)Tool.showToast2(MainActivity.this, "初始化失败，请检测网络，并重新进入", 4);
				}
			}).start();
	}

	public void getPicData(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				// tf is already set by the channel step, so track this step separately
				boolean loaded = false;
				// Allows about 20 seconds for the picture data before giving up.
				for(int i=1;i<=20;i++){
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					if(Server.getInstance().accessServer_picData_success){
						tf = true;
						loaded = true;
						// Starting the activity and calling finish are posted to the UI thread
						// rather than run on this worker thread.
						runOnUiThread(new Runnable() {
							public void run() {
								startActivity(new Intent().setClass(MainActivity.this, RenravelActivity.class));
								finish();
							}
						});
					}else{
						Tool.showToast2(MainActivity.this, "获取数据"+i+"/20", 2);
					}
					if(loaded) break;
				}
				if(!loaded){
					Tool.showToast2(MainActivity.this, "获取数据失败，请检测网络，并重新进入", 4);
				}
			}
		}).start();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Acts only on the first key event, so holding Back does not stack several dialogs.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			new AlertDialog.Builder(this).setTitle("确认退出吗？").setIcon(android.R.drawable.ic_dialog_info)
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									finish();
								}
							})
					.setNegativeButton("返回", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,int which) {
								}
							}).show();
			return true;
		} else{
			return super.onKeyDown(keyCode, event);
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		// The background is set again on every resume, not only on create.
		RandomBg.getInstance().setBg(main_layout);
	}
}
