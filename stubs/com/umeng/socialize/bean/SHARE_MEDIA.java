/*
 * Stand-in for the Umeng share SDK: the share platforms.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	SINA, WEIXIN_CIRCLE, WEIXIN, QZONE, QQ
}
