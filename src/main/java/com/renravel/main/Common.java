/*
 * Holds process-wide static URLs and paths for picture resources. Values with %s are templates
 * that other code fills in. init(serie) rebuilds the series-dependent values from a root that
 * AdSwitch selects. Until init runs, picture_res_path, picture_url, little_picture_url and
 * pictureFont_url stay empty, so it must be called before they are read.
 */
package com.renravel.main;

import android.os.Environment;

import com.renravel.guanggao.AdSwitch;
import com.renravelServer.Server;

public class Common {
	/**
	 * Either empty, meaning the top-level menu, or a path segment ending in a slash such as "p3/",
	 * as set by RenravelActivity.jumpPic.
	 */
	public static String serie="";
	public static String picture_res_path = "";
	public static String picture_res_path_root = "";
	public static String picture_url = "";
	public static String little_picture_url = "";
	public static String pictureFont_url = "";
	public static String news_video_font_url = "http://picserver.example/access/getNewsFont.php";

	public static String picture_data_url = "http://picserver.example/access/getPictureData2.php";
	public static String picture_data_url_audit = "http://picserver.example/auditServer/access/getPictureData.php";
	public static String picture_data_url_fake = "http://picserver.example/fake/%s/access/getPictureData.php";

	public static String picture_random_url = "http://picserver.example/access/getRandomNum.php";
	public static String picture_random_res_url = "http://picserver.example/drawable/background/p%s.jpg";
	public static String picture_channel_url = "http://picserver.example/access/getChannelData.php?game_id=%s&channel=%s";
	public static String save_file_name = "刷图宝";
	public static String save_sdpath = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/"+save_file_name+"/";
	
	public static boolean isFirst = false;
	public static String bqb_type = "4";
	
	public static void init(String serie_str){
		serie = serie_str;
		// The fake check runs last, so a non-empty fake value overrides both the default root and
		// the audit-server root.
		picture_res_path_root = "http://picserver.example/res/";
		if(!AdSwitch.getSwitch())picture_res_path_root = "http://picserver.example/auditServer/res/";
		if(!AdSwitch.getFake().equals(""))picture_res_path_root = String.format("http://picserver.example/fake/%s/", AdSwitch.getFake());
		picture_res_path = picture_res_path_root + serie_str;
		// Takes two %s arguments. For example, with serie "p3/", formatting with "2" and "7" gives
		// a URL ending in "p3/p2/p7".
		picture_url = picture_res_path + "p%s/p%s";
		little_picture_url = picture_res_path + "p%s/little/p%s";
		pictureFont_url = "http://picserver.example/access/getPictureFont.php?picture_type=p%s&picture_name=p%s&serie="+serie_str+"&fake="+AdSwitch.getFake();
	}
	public static String getDspUrl(){
		 return "http://"+Server.dsp_url_str+"/stb/";
	}
}
