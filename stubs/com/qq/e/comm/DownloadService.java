/*
 * Stand-in for the GDT ad SDK's download service, which apps declare in their manifest. It downloads
 * nothing here.
 */
package com.qq.e.comm;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class DownloadService extends Service {
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
