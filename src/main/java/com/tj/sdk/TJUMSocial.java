package com.tj.sdk;

import android.content.Intent;
import android.text.TextUtils;

import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.net.utils.SocializeNetUtils;
import com.unity3d.player.UnityPlayer;

import java.io.File;

public class TJUMSocial {
	public void SetWeixin(String AppID ,String AppSecret)
	{
		WX_APP_ID = AppID;
		PlatformConfig.setWeixin(AppID, AppSecret);
	}
	
	public void SetSinaWeibo(String AppID, String AppSecret, String RedirectURL)
	{		
		PlatformConfig.setSinaWeibo(AppID, AppSecret, RedirectURL);
	}
	
	public void SetQQZone(String AppID, String AppSecret)
	{
		QQ_APP_ID = AppID;
		PlatformConfig.setQQZone(AppID, AppSecret);
	}
	
	static String WX_APP_ID = null;
	static String QQ_APP_ID = null;	
	static String cbKey;
	public void Share(String cb)
	{
		cbKey = cb;
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				UnityPlayer.currentActivity.startActivity(new Intent(UnityPlayer.currentActivity, TJUMSocial_ShareActivity.class));
			}
		});
		
	}	
	
	//分享内容设置
	static ShareContent SINA_Content = new ShareContent();
	static ShareContent WEIXIN_CIRCLE_Content = new ShareContent();//微信朋友圈
	static ShareContent WEIXIN_Content = new ShareContent();//微信
	static ShareContent QZONE_Content = new ShareContent();//QQ空间
	static ShareContent QQ_Content = new ShareContent();//QQ
	
	/*
	SINA -> 1
	微信朋友圈 -> 2
	微信 -> 3
	QQ空间 -> 4
	QQ -> 5
	*/
	public void SetShareContent(int platform, String title, String text, String imgPath, String url) {
		UMImage img = null;
		if( imgPath != null )img = parseShareImage(imgPath);
		ShareContent sc = null;
		switch( platform ) {
			case 1:
				sc = SINA_Content;
				break;
			case 2:
				sc = WEIXIN_CIRCLE_Content;
				break;
			case 3:
				sc = WEIXIN_Content;
				break;
			case 4:
				sc = QZONE_Content;
				break;
			case 5:
				sc = QQ_Content;
				break;
		}
		if( sc != null ) {
			if( TextUtils.isEmpty(url) ) {
				sc.mText = text;
				sc.mMedia = img;
			}else {
				sc.mText = null;
				UMWeb web = new UMWeb(url, title, text, img);
				sc.mMedia = web;
			}
		}
	}
	
	private UMImage parseShareImage(String url) {
		UMImage temp = null;
		if (SocializeNetUtils.startWithHttp(url)) {
			temp = new UMImage(UnityPlayer.currentActivity, url);
		} else {
			File file = new File(url);
			temp = new UMImage(UnityPlayer.currentActivity, file);
		}
		return temp;
	}
}
