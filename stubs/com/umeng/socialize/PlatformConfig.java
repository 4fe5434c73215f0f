/*
 * Stand-in for the Umeng share SDK (a sign-in/share service, not rebuilt): each platform's keys.
 */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.Map;

public class PlatformConfig {
	private static final Map<SHARE_MEDIA, String[]> keys = new EnumMap<>(SHARE_MEDIA.class);

	public static void setWeixin(String appId, String appSecret) {
		keys.put(SHARE_MEDIA.WEIXIN, new String[] {appId, appSecret});
		keys.put(SHARE_MEDIA.WEIXIN_CIRCLE, new String[] {appId, appSecret});
	}

	public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
		keys.put(SHARE_MEDIA.SINA, new String[] {appKey, appSecret, redirectUrl});
	}

	public static void setQQZone(String appId, String appKey) {
		keys.put(SHARE_MEDIA.QZONE, new String[] {appId, appKey});
		keys.put(SHARE_MEDIA.QQ, new String[] {appId, appKey});
	}

	/**
	 * Only the first key counts: a null or empty one leaves the platform unset.
	 */
	static boolean hasKeys(SHARE_MEDIA platform) {
		String[] set = keys.get(platform);
		return set != null && set[0] != null && !set[0].isEmpty();
	}
}
