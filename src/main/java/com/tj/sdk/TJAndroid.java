package com.tj.sdk;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

public class TJAndroid
{
	@SuppressLint("NewApi")
	public static void PushNotification()
	{
		NotificationManager notf = (NotificationManager)UnityPlayer.currentActivity.getSystemService(Context.NOTIFICATION_SERVICE);  
				
		PendingIntent pending = PendingIntent.getActivity(UnityPlayer.currentActivity, 0, new Intent(UnityPlayer.currentActivity, UnityPlayerActivity.class), 0);  //点击后，进入pending中包含的intent对应的Activity  
		 
		Notification notification = new Notification.Builder(UnityPlayer.currentActivity)		
				.setSmallIcon(GetID.getDrawable(UnityPlayer.currentActivity, "icon"))//设置小图标
				.setTicker("TickerText:您有新短消息，请注意查收！")//滚动消息
				.setContentTitle("Notification Title")//设置标题
				.setContentText("This is the notification message")//设置正文
				.setContentIntent(pending)//启动Activity
				.setNumber(1)
				.setWhen(System.currentTimeMillis()+2*60*1000)
				.build();
				
		notification.flags |= Notification.FLAG_AUTO_CANCEL;  
		notf.notify(1, notification);
	}
	//提示评论游戏
	public static void ReviewApp()
	{
		UnityPlayer.currentActivity.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id="+UnityPlayer.currentActivity.getPackageName())));
	}
	//分享应用
	public static void NativeShare(String text)
	{
		Intent intent = new Intent(Intent.ACTION_SEND); 
		intent.setAction(Intent.ACTION_SEND);            
		intent.setType("*/*");
		Uri uri = Uri.parse("http://i.share.example/get_game/fq/bb?host=ball_breaker");//地址携带多媒体信息
		intent.putExtra(Intent.EXTRA_STREAM, uri);
		intent.putExtra(Intent.EXTRA_SUBJECT, "这是标题");
		intent.putExtra(Intent.EXTRA_TEXT, "这是内容");  
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent = Intent.createChooser(intent, "这是个分享面板");        
		UnityPlayer.currentActivity.startActivity(intent);
	}
	public static void ShowMessage(String message)
	{
		Toast.makeText(UnityPlayer.currentActivity, message, Toast.LENGTH_SHORT).show();
	}
	
	public static void QuitDialog()
	{
		AlertDialog.Builder normalDialog = new AlertDialog.Builder(UnityPlayer.currentActivity);  
        normalDialog.setTitle("提示");  
        normalDialog.setMessage("是否退出游戏？");  
        normalDialog.setPositiveButton("是", new DialogInterface.OnClickListener() {  
            @Override  
            public void onClick(DialogInterface dialog, int which) {  
                System.exit(0);
            }  
        });  
        normalDialog.setNegativeButton("否", new DialogInterface.OnClickListener() {  
            @Override  
            public void onClick(DialogInterface dialog, int which) {  
            	dialog.cancel();  
            }  
        });  
        normalDialog.show();	}
	
	public static Context UnityContext()
	{
		return UnityPlayer.currentActivity;
	}
	
	public static Context ApplicationContext()
	{
		return UnityPlayer.currentActivity.getApplicationContext();
	}
	
	public static String GetMetaID(String name)
	{
		return GetMetaID(UnityPlayer.currentActivity, name);
	}
	
	public static String GetMetaID(Context context, String name){
		String resultString = "";
		try
		{
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			resultString = appInfo.metaData != null ? appInfo.metaData.getString(name, "") : "";
		}
		catch (PackageManager.NameNotFoundException e)
		{
			resultString = "";
			e.printStackTrace();
		}
		return resultString;
	}
	
	public static void IntoUnity(Context context)
	{
		String ClassName = GetMetaID(context , "TJSDK_UnityClassName");
		if(TextUtils.isEmpty(ClassName)){
			context.startActivity(new Intent(context, UnityPlayerActivity.class));
		}else{
			try
			{
				context.startActivity(new Intent(context, Class.forName(ClassName)));
			}
			catch (ClassNotFoundException e)
			{
				e.printStackTrace();
			}
		}
	}
	
	public static void SaveData(Context c, String key, String value)
	{
		SharedPreferences sp = c.getSharedPreferences("TJData", Context.MODE_PRIVATE);
		SharedPreferences.Editor sharedata = sp.edit();

		sharedata.putString(key, value);
		sharedata.commit();
	}
	public static String LoadDataString(Context c, String key)
	{
		SharedPreferences sp = c.getSharedPreferences("TJData", Context.MODE_PRIVATE);
		return sp.getString(key, null);
	}
	public static void SaveData(Context c, String key, int value)
	{
		SharedPreferences sp = c.getSharedPreferences("TJData", Context.MODE_PRIVATE);
		SharedPreferences.Editor sharedata = sp.edit();

		sharedata.putInt(key, value);
		sharedata.commit();
	}
	public static int LoadDataInt(Context c, String key)
	{
		SharedPreferences sp = c.getSharedPreferences("TJData", Context.MODE_PRIVATE);
		return sp.getInt(key, 0);
	}
	public static void SaveData(Context c, String key, float value)
	{
		SharedPreferences sp = c.getSharedPreferences("TJData", Context.MODE_PRIVATE);
		SharedPreferences.Editor sharedata = sp.edit();

		sharedata.putFloat(key, value);
		sharedata.commit();
	}
	public static float LoadDataFloat(Context c, String key)
	{
		SharedPreferences sp = c.getSharedPreferences("TJData", Context.MODE_PRIVATE);
		return sp.getFloat(key, 0);
	}
	public static void SaveData(Context c, String key, boolean value)
	{
		SharedPreferences sp = c.getSharedPreferences("TJData", Context.MODE_PRIVATE);
		SharedPreferences.Editor sharedata = sp.edit();

		sharedata.putBoolean(key, value);
		sharedata.commit();
	}
	public static boolean LoadDataBoolean(Context c, String key)
	{
		SharedPreferences sp = c.getSharedPreferences("TJData", Context.MODE_PRIVATE);
		return sp.getBoolean(key, false);
	}
}
