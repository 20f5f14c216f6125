package com.tencent.WBlog.utils;

import android.app.ActivityManager;
import android.content.Context;

public class MemoryUtils {

	/**
	 * isLowMemory: Determine if the phone is lack of memory resource.
	 *
	 * @param context
	 * @return boolean
	 */
	public static boolean isLowMemory(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		if (am != null) {
			ActivityManager.MemoryInfo minfo = new ActivityManager.MemoryInfo();
			am.getMemoryInfo(minfo);
			// True if either the process heap or the system reports low memory.
			return isFreeMemoryLow() || minfo.lowMemory;
		}
		return false;
	}

	/**
	 * isFreeMemoryLow: Determine if the runtime is lack of free memory.
	 *
	 * @return boolean
	 */
	private static boolean isFreeMemoryLow() {

		long freeMem = Runtime.getRuntime().freeMemory();

		// freeMemory() counts bytes, so this threshold is 50 bytes.
		if (freeMem <= 50) {
			return true;
		}

		return false;
	}

	/**
	 * Probes whether w * h bytes can be allocated. An OutOfMemoryError reaches the caller.
	 */
	public static final void tryAllocate(int w, int h) {
		try {
			byte[] bitmapbuffer = new byte[w * h];
		} catch (OutOfMemoryError e) {
			throw e;
		}
	}

}
