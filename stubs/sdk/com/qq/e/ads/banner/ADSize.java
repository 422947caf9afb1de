// Stand-in for Tencent GDT's ad SDK, which no registry serves: the banner sizes that the app names.
package com.qq.e.ads.banner;

public enum ADSize {
	BANNER
}
