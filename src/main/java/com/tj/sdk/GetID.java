package com.tj.sdk;

import android.content.Context;

import com.util.ResourceUtils;

public class GetID
{
	public static int getStyle(Context context, String name)
	{
		return ResourceUtils.getId(context, name, "style");
	}

	public static int getIdLayout(Context context, String name)
	{
		return ResourceUtils.getLayoutId(context, name);
	}

	public static int getDrawable(Context context, String name)
	{
		return ResourceUtils.getId(context, name, "drawable");
	}
}
