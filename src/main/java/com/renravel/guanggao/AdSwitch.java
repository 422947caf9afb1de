/*
 * Process-wide switches read through the getters; all start off or empty and change only when a
 * channel fetch in Server succeeds.
 */
package com.renravel.guanggao;

/**
 * The channel's switches, set by Server from the channel data.
 */
public class AdSwitch {
	public static boolean is_switch = false;
	/**
	 * A non-empty value makes Server.accessServerPic use the fake data URL, ahead of is_switch.
	 */
	public static String fake = "";
	public static boolean huahua = false;
	public static boolean zhenggu = false;
	public static boolean suoping = false;

	public static boolean getSwitch() {
		return is_switch;
	}

	public static String getFake() {
		return fake;
	}

	public static boolean isHuaHua() {
		return huahua;
	}

	public static boolean isZhengGu() {
		return zhenggu;
	}

	public static boolean isSuoPing() {
		return suoping;
	}
}
