/*
 * Screen-size and density helpers: dp and sp to pixel conversions, screen dimensions, and size
 * suffixes for image URLs that request a larger variant on dense screens. Density and width are
 * read through the application instance and cached in static fields on first use, with -1 meaning
 * not yet read.
 */
package com.tencent.WBlog.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.tencent.WBlog.MicroblogAppInterface;

public class DisplayUtils
{
	/**
	 * Fixed after the first read, so later size or orientation changes are not reflected;
	 * getDisplayWidthPx reads the current value on every call instead.
	 */
	private static int screenWidth = -1;
	private static int densityDpi = -1;

	public static int getScreenWidth(Activity activity)
	{
		return activity.getWindowManager().getDefaultDisplay().getWidth();
	}

	public static int getScreenHeight(Activity activity)
	{
		return activity.getWindowManager().getDefaultDisplay()
				.getHeight();
	}

	public static int dipToPx(Context context, float dip)
	{
		// Adding 0.5 before the int cast rounds to nearest: 3 dip at density 1.5 gives 4.5 + 0.5 =
		// 5.
		return (int) (0.5F + dip
				* context.getResources().getDisplayMetrics().density);
	}

	public static int spToPx(Context context, float sp)
	{
		return (int) (0.5F + sp
				* context.getResources().getDisplayMetrics().scaledDensity);
	}

	public static int getDensityDpi()
	{
		if (densityDpi == -1)
		{
			DisplayMetrics displayMetrics = MicroblogAppInterface.getInstance()
					.getResources().getDisplayMetrics();
			// read by reflection, falls back to the medium density
			try
			{
				densityDpi = DisplayMetrics.class
						.getField("densityDpi").getInt(displayMetrics);
			} catch (Exception e)
			{
				densityDpi = 160;
			}
		}
		return densityDpi;
	}

	public static int getCachedScreenWidth()
	{
		if (screenWidth == -1)
		{
			screenWidth = MicroblogAppInterface.getInstance().getResources()
					.getDisplayMetrics().widthPixels;
		}
		return screenWidth;
	}

	public static int getDisplayWidthPx()
	{
		return MicroblogAppInterface.getInstance().getResources()
				.getDisplayMetrics().widthPixels;
	}

	public static int dpToPx(float dp)
	{
		int i = getDensityDpi();
		// Truncates rather than rounds: 10 dp at 213 dpi gives 10 × 1.33125 = 13.3, returned as
		// 13.
		return (int) (dp * (i / 160.0F));
	}

	public static String appendSmallSize(String url)
	{
		if (TextUtils.isEmpty(url))
			return "";
		// Below 240 dpi the smaller variant is requested, so a 160 dpi screen gets url/50 and a
		// 240 dpi screen gets url/100; empty or null input yields an empty string.
		if (getDensityDpi() < 240)
			return url + "/50";
		return url + "/100";
	}

	public static String appendMediumSize(String url)
	{
		if (TextUtils.isEmpty(url))
			return "";
		if (getDensityDpi() < 240)
			return url + "/80";
		return url + "/120";
	}

	public static String appendLargeSize(String url)
	{
		if (TextUtils.isEmpty(url))
			return "";
		if (getDensityDpi() < 240)
			return url + "/320";
		return url + "/460";
	}

	/**
	 * These fixed-suffix helpers append without the empty-url check used above.
	 */
	public static String appendSize2000(String url)
	{
		return url + "/2000";
	}

	public static String getSize460Suffix()
	{
		return "/460";
	}

	public static String getSize2000Suffix()
	{
		return "/2000";
	}

	public static String appendDefaultSize(String url)
	{
		return url + getSize460Suffix();
	}
}
