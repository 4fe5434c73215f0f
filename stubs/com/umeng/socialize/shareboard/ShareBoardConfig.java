/*
 * Stand-in for the Umeng share SDK: the share board's settings.
 */
package com.umeng.socialize.shareboard;

import android.widget.PopupWindow;

public class ShareBoardConfig {
	public PopupWindow.OnDismissListener dismissListener;

	public ShareBoardConfig setOnDismissListener(PopupWindow.OnDismissListener listener) {
		dismissListener = listener;
		return this;
	}
}
