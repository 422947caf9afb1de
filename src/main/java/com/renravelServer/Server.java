/*
 * Holds the results of two background requests. accessServerChannel fills AdSwitch, dsp_url_str
 * and game_url from the channel JSON. accessServerPic fetches the picture data that getPictureData
 * then reads per series. Each success flag turns true only after its response parsed, and
 * accessServerPic picks its URL from AdSwitch, so it needs the channel result first.
 */
package com.renravelServer;

import com.renravel.guanggao.AdSwitch;
import com.renravel.main.Common;
import com.renravel.main.MainActivity;
import com.renravel.mnlm.R;
import com.renravel.tools.Tool;

import org.json.JSONObject;

/**
 * Fetches the channel's switches, then the picture data, each on its own thread.
 */
public class Server {
	public static Server instance;
	public static String dsp_url_str = "";
	public static boolean is_open_game_url = false;

	public boolean accessServer_channel_success = false;
	public boolean accessServer_picData_success = false;
	String game_url = "";
	JSONObject picData = new JSONObject();

	public static Server getInstance() {
		if (instance == null)
			instance = new Server();
		return instance;
	}

	public static String getStringXml(int id) {
		return MainActivity.instance.getString(id);
	}

	public void accessServerChannel() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject channel = new JSONObject(Tool.getString(String.format(
							Common.picture_channel_url, getStringXml(R.string.game_id),
							getStringXml(R.string.umeng_channel))));
					// optString gives "" for a missing key, so only an explicit "1" turns a switch
					// on.
					AdSwitch.is_switch = channel.optString("switch").equals("1");
					AdSwitch.fake = channel.optString("fake");
					AdSwitch.huahua = channel.optString("huahua").equals("1");
					AdSwitch.zhenggu = channel.optString("zhenggu").equals("1");
					AdSwitch.suoping = channel.optString("suoping").equals("1");
					dsp_url_str = channel.optString("dsp_url");
					game_url = channel.optString("game_url");
					// A failed request or parse throws before any assignment, leaving the previous
					// values and a false flag.
					accessServer_channel_success = true;
				} catch (Exception e) {
					Tool.l("channel: " + e);
				}
			}
		}).start();
	}

	public void accessServerPic() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Later checks override earlier ones: a non-empty fake beats the switch, so switch
				// "1" with fake "demo" uses the fake URL for "demo".
				String url = Common.picture_data_url_audit;
				if (AdSwitch.getSwitch())
					url = Common.picture_data_url;
				if (!AdSwitch.getFake().equals(""))
					url = String.format(Common.picture_data_url_fake, AdSwitch.getFake());
				try {
					picData = new JSONObject(Tool.getString(url));
					accessServer_picData_success = true;
				} catch (Exception e) {
					Tool.l("picture data: " + e);
				}
			}
		}).start();
	}

	public String getGameUrl() {
		return game_url;
	}

	/**
	 * The entries of the current series: "p5/" is entry "5", "" the top level.
	 */
	JSONObject serieData() {
		if (Common.serie.equals(""))
			return picData;
		// "p12/" becomes "12"; a series missing from the data gives null.
		return picData.optJSONObject(Common.serie.replace("/", "").replace("p", ""));
	}

	public String getPictureData(String type, String key) {
		return getValue(serieData().optJSONObject(type), key);
	}

	public String getPictureData(String type, String sub, String key) {
		JSONObject entry = serieData().optJSONObject(type);
		return getValue(entry == null ? null : entry.optJSONObject(sub), key);
	}

	static String getValue(JSONObject entry, String key) {
		// A missing type, sub-entry or key all come back as "".
		return entry == null ? "" : entry.optString(key);
	}
}
