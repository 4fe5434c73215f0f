/*
 * Stand-in for the GDT ad SDK: what its ad stand-ins share. A placeholder ad (a solid shape with a
 * word), a dialog with a close control, the fill rule, and listener calls on the main thread.
 */
package com.qq.e.comm.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.qq.e.comm.managers.GDTADManager;

public class StandIn {
	public static final int NO_ID = 4001;
	public static final int NO_FILL = 5004;

	private static final Handler main = new Handler(Looper.getMainLooper());

	/** 0 when an ad with this id fills, else the onNoAD code. */
	public static int noAdCode(String posId) {
		if (TextUtils.isEmpty(posId))
			return NO_ID;
		return GDTADManager.fill ? 0 : NO_FILL;
	}

	public static void post(Runnable r) {
		main.post(r);
	}

	public static void postDelayed(Runnable r, long ms) {
		main.postDelayed(r, ms);
	}

	public static TextView ad(Context context, String word) {
		TextView view = new TextView(context);
		view.setText(word);
		view.setTextColor(Color.WHITE);
		view.setBackgroundColor(Color.rgb(230, 81, 0));
		view.setGravity(Gravity.CENTER);
		view.setMinHeight(120);
		view.setPadding(24, 24, 24, 24);
		return view;
	}

	/** Shows the placeholder as a dialog; its close control dismisses it and runs onClose. */
	public static AlertDialog dialog(Activity activity, String word, final Runnable onClose) {
		AlertDialog dialog = new AlertDialog.Builder(activity)
				.setView(ad(activity, word))
				.setNegativeButton("关闭", null)
				.setCancelable(false)
				.create();
		dialog.setOnDismissListener(d -> onClose.run());
		dialog.show();
		return dialog;
	}
}
