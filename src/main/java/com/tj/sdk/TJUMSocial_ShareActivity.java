package com.tj.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.PopupWindow;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.unity3d.player.UnityPlayer;

public class TJUMSocial_ShareActivity extends Activity {
	public static TJUMSocial_ShareActivity Instance = null;
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Instance = this;
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	}
	
	@Override
	protected void onStart() {
		super.onStart();

		Handler h = new Handler();
		h.postDelayed(new Runnable() {
            @Override
            public void run() {
				ShareBoardConfig config = new ShareBoardConfig();// 分享面板
				//监听面板的关闭
				config.setOnDismissListener(new PopupWindow.OnDismissListener() {
				    @Override
				    public void onDismiss() {
				        //退出Activity
						TJUMSocial_ShareActivity.this.finish();
				    }
				});
				
				new ShareAction(Instance).setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QZONE, SHARE_MEDIA.QQ)
				.setContentList(TJUMSocial.SINA_Content, TJUMSocial.WEIXIN_CIRCLE_Content, TJUMSocial.WEIXIN_Content, TJUMSocial.QZONE_Content, TJUMSocial.QQ_Content)
				.setCallback(new UMShareListener(){
					@Override
					public void onCancel(SHARE_MEDIA platform) {
						UnityPlayer.UnitySendMessage("TJSDK", "OnShareResult", "onCancel|");
						TJUMSocial_ShareActivity.this.finish();
					}
			
					@Override
					public void onError(SHARE_MEDIA platform, Throwable throwable) {
						UnityPlayer.UnitySendMessage("TJSDK", "OnShareResult", "onError|"+ throwable.getMessage());
						TJUMSocial_ShareActivity.this.finish();
					}
					
					@Override
					public void onResult(SHARE_MEDIA platform) {
						UnityPlayer.UnitySendMessage("TJSDK", "OnShareResult", "onResult|"+ TJUMSocial.cbKey);
						TJUMSocial_ShareActivity.this.finish();
					}
					
					@Override
					public void onStart(SHARE_MEDIA platform) {
						UnityPlayer.UnitySendMessage("TJSDK", "OnShareResult", "onStart|");
					}//分享开始的回调
				})
				.open(config); //打开面板
            }
        }, 100);
		
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 将返回结果交给UMShareAPI处理
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
		
		this.finish();
	}
}
