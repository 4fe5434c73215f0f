package com.tj.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.brivono.LocationInterface;
import com.brivono.Main;

public class TJADSystem extends Activity {

	static boolean first = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTheme(GetID.getStyle(this, "TJBlack"));
		setContentView(GetID.getIdLayout(this, "gdt_splash"));
		
		if(first && !TJAndroid.LoadDataBoolean(getApplicationContext(), "NoAds")){
			first = false;
			final String appID = TJAndroid.GetMetaID(this, "TJADSystem_APPID");
			if(TextUtils.isEmpty(appID)){
				RunSplashAD(false);
			}else{
				Main.init(appID, this, new LocationInterface(){
					@Override
					public void complete(String flag)
					{
						if(hasResult) return;
						hasResult = true;
						if(flag.equals("on")){
							runOnUiThread(new Runnable(){
								@Override
								public void run()
								{
									RunSplashAD(true);
								}});
						}else RunSplashAD(false);
					}

					@Override
					public void error(String message)
					{
						if(hasResult) return;
						hasResult = true;
						RunSplashAD(false);
					}});
				
				// 定位超时则直接进入游戏
				new Handler().postDelayed(new Runnable(){
					@Override
					public void run()
					{
						if(!hasResult)
						{
							hasResult = true;
							RunSplashAD(false);
						}
					}}, 1000);
			}
		}
		else IntoUnity();
	}
	
	volatile boolean hasResult = false;
	
	void IntoUnity()
	{
		TJAndroid.IntoUnity(this);
		finish();
	}
	
	void RunSplashAD(boolean open)
	{
		if(open){
			try
			{
				startActivity(new Intent(this, Class.forName("com.fenrono.ads.channel.g.SplashActivity")));
			}
			catch (ClassNotFoundException e)
			{
				e.printStackTrace();
				IntoUnity();
			}
			finish();
		}
		else IntoUnity();		
	}
}
