/*
 * Stand-in for the Umeng share SDK: an image to share, from a URL or a file.
 */
package com.umeng.socialize.media;

import android.content.Context;

import java.io.File;

public class UMImage extends BaseMediaObject {
	public final String url;
	public final File file;

	public UMImage(Context context, String url) {
		this.url = url;
		this.file = null;
	}

	public UMImage(Context context, File file) {
		this.url = null;
		this.file = file;
	}
}
