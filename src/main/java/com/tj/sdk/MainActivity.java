package com.tj.sdk;

import android.content.Intent;
import android.os.Bundle;

import com.unity3d.player.UnityPlayerActivity;

//游戏主Activity，保存最近一次的Activity结果供UmengSocial.onActivityResult使用
public class MainActivity extends UnityPlayerActivity
{
	public static MainActivity Instance = null;

	public int requestCode;
	public int resultCode;
	public Intent intentData;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Instance = this;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		this.requestCode = requestCode;
		this.resultCode = resultCode;
		this.intentData = data;
	}
}
