// Stand-in for ShareSDK, which no registry serves: the app only starts it; sharing goes through
// the system's share chooser.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
	/**
	 * Empty here, while ShareSDK's own initSDK sets up its platforms.
	 */
	public static void initSDK(Context context) {
	}
}
