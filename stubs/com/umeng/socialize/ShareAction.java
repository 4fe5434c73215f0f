/*
 * Stand-in for the Umeng share SDK: open() shows the share board, a plain dialog listing the display
 * list's platforms. Choosing one shares the content at the same position: without keys or without
 * content it reports onError; else onStart, and the share waits in UMShareAPI for the platform's
 * answer. Dismissing the board without a choice calls the board's dismiss listener.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.ShareBoardConfig;

public class ShareAction {
	private final Activity activity;
	private SHARE_MEDIA[] platforms = {};
	private ShareContent[] contents = {};
	private UMShareListener callback;

	public ShareAction(Activity activity) {
		this.activity = activity;
	}

	public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
		this.platforms = platforms;
		return this;
	}

	public ShareAction setContentList(ShareContent... contents) {
		this.contents = contents;
		return this;
	}

	public ShareAction setCallback(UMShareListener callback) {
		this.callback = callback;
		return this;
	}

	public void open() {
		open(new ShareBoardConfig());
	}

	public void open(final ShareBoardConfig config) {
		String[] names = new String[platforms.length];
		for (int i = 0; i < platforms.length; i++)
			names[i] = platforms[i].name();
		final boolean[] chosen = {false};
		AlertDialog board = new AlertDialog.Builder(activity)
				.setTitle("分享到")
				.setItems(names, (dialog, which) -> {
					chosen[0] = true;
					share(platforms[which], which < contents.length ? contents[which] : null);
				})
				.create();
		board.setOnDismissListener(dialog -> {
			if (!chosen[0] && config.dismissListener != null)
				config.dismissListener.onDismiss();
		});
		board.show();
	}

	private void share(SHARE_MEDIA platform, ShareContent content) {
		if (!PlatformConfig.hasKeys(platform)) {
			callback.onError(platform, new Throwable(platform + " 未设置 key"));
		} else if (content == null || (content.mText == null && content.mMedia == null)) {
			callback.onError(platform, new Throwable(platform + " 没有分享内容"));
		} else {
			callback.onStart(platform);
			UMShareAPI.get(activity).waitFor(platform, callback);
		}
	}
}
