/*
 * Stand-in for the Umeng share SDK: what one platform shares.
 */
package com.umeng.socialize;

import com.umeng.socialize.media.BaseMediaObject;

public class ShareContent {
	public String mText;
	public BaseMediaObject mMedia;
}
