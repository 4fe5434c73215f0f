/*
 * Connects Unity scripts to the Umeng share SDK. The Set* methods register platform keys, and
 * SetShareContent fills one reusable ShareContent per platform. Share then opens a share board on
 * the UI thread that uses that content, and reports each share event back to the Unity object
 * "TJSDK" as an "event|detail" string. So configure the platforms and content before calling
 * Share. onActivityResult must run after MainActivity.Instance has stored the activity result.
 */
package com.tj.sdk;

import android.text.TextUtils;
import android.util.Log;

import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.ShareContent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.net.utils.SocializeNetUtils;
import com.unity3d.player.UnityPlayer;

import java.io.File;

public class UmengSocial
{
	/**
	 * These are static, so every instance sees the id set by the last SetWeixin or SetQQZone call.
	 */
	static String WX_APP_ID = null;
	static String QQ_APP_ID = null;

	/**
	 * One content object per platform: SetShareContent overwrites it in place, and Share reads it
	 * when the board opens.
	 */
	ShareContent  SINA_Content = new ShareContent();
	ShareContent  WEIXIN_CIRCLE_Content = new ShareContent();
	ShareContent  WEIXIN_Content = new ShareContent();
	ShareContent  QZONE_Content = new ShareContent();
	ShareContent  QQ_Content = new ShareContent();

	public UmengSocial()
	{
	}
	public void SetWeixin(String id, String AppSecret)
	{
		WX_APP_ID = id;

		PlatformConfig.setWeixin(WX_APP_ID, AppSecret);
		//微信 appid appsecret

	}
	public void SetSinaWeibo(String AppKey, String AppSecret, String redirectURL)
	{
		PlatformConfig.setSinaWeibo(AppKey, AppSecret, redirectURL);


		//新浪微博 appkey appsecret

	}
	public void SetQQZone(String id, String AppKey)
	{
		QQ_APP_ID = id;

		PlatformConfig.setQQZone(QQ_APP_ID, AppKey);

		//qq空间和qq和appid appkey
	}


	/**
	 * Reads requestCode, resultCode and intentData from MainActivity.Instance, so they must
	 * already hold the latest result.
	 */
	public void onActivityResult()
	{
		//将授权或分享的回调结果交给友盟处理
		UMShareAPI.get(MainActivity.Instance).onActivityResult(MainActivity.Instance.requestCode, MainActivity.Instance.resultCode, MainActivity.Instance.intentData);

	}

	public void Share(final String key)
	{
		// The share board is UI, so it is built on the activity's UI thread rather than the
		// calling thread.
		UnityPlayer.currentActivity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				//create shareboard
				new ShareAction(UnityPlayer.currentActivity)
						.setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QZONE, SHARE_MEDIA.QQ)
						.setContentList(SINA_Content,QZONE_Content, QQ_Content)
						.setCallback(new UMShareListener()
						{
							@Override
							public void onResult(SHARE_MEDIA share_media)
							{
								// Passes back the caller's key, so Share("invite") sends
								// "onResult|invite".
								UnityPlayer.UnitySendMessage("TJSDK", "OnShareResult", "onResult|" + key);

							}

							@Override
							public void onError(SHARE_MEDIA share_media, Throwable throwable)
							{
								// If the throwable has no message, the concatenation yields
								// "onError|null".
								UnityPlayer.UnitySendMessage("TJSDK", "OnShareResult", "onError|" + throwable.getMessage());

							}

							@Override
							public void onCancel(SHARE_MEDIA share_media)
							{
								UnityPlayer.UnitySendMessage("TJSDK", "OnShareResult", "onCancel|");

							}

							@Override
							public void onStart(SHARE_MEDIA share_media)
							{
								UnityPlayer.UnitySendMessage("TJSDK", "OnShareResult", "onStart|");

							}
						})
						.open();
			}
		});
	}

	public void SetShareContent(int type, String title, String text, String img,String targetUrl)
	{
		UMImage thumb = null;
		if (img != null)
		{
			thumb = parseShareImage(img);
		}

		ShareContent mContent = null;

		// Only types 1 to 5 match; any other value leaves mContent null, and the call changes
		// nothing.
		switch (type)
		{
			case 1:/** 新浪微博 **/
				mContent = SINA_Content;
				break;
			case 2:/** 微信  朋友圈**/
				mContent = WEIXIN_CIRCLE_Content;
				break;
			case 3:/** 微信 **/
				mContent = WEIXIN_Content;
				break;
			case 4:/** qq空间 **/
				mContent = QZONE_Content;
				break;
			case 5:/** qq **/
				mContent = QQ_Content;
				break;
		}

		if (mContent != null)
		{
			// A null or empty URL shares plain text with the image. Otherwise a web link card
			// carries the title, text and thumbnail, and mText is cleared.
			if (TextUtils.isEmpty(targetUrl))
			{
				mContent.mText = text;
				mContent.mMedia = thumb;
			}
			else
			{
				mContent.mText = null;
				mContent.mMedia = new UMWeb(targetUrl, title, text, thumb);
			}
		}
	}



	private UMImage parseShareImage(String imgName)
	{
		Log.v("unity",imgName);
		UMImage image = null;
		// Names starting with http are loaded as remote images; anything else is treated as a
		// local file path.
		if (SocializeNetUtils.startWithHttp(imgName))
		{
			image = new UMImage(UnityPlayer.currentActivity, imgName);
		}
		else
		{
			/**
			 * 非http地址时按本地文件路径处理
			 */
			File imgFile = new File(imgName);
			image = new UMImage(UnityPlayer.currentActivity, imgFile);
		}
		return image;
	}
}
