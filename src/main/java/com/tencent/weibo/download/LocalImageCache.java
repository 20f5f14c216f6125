/*
 * Bitmap map that drops its oldest inserted entry once size exceeds maxEntries. It uses
 * LinkedHashMap's default insertion order, so reading an entry does not protect it. With maxCount
 * 30, the 31st put evicts the first.
 */
package com.tencent.weibo.download;

import android.graphics.Bitmap;

import java.util.LinkedHashMap;
import java.util.Map;

public class LocalImageCache extends LinkedHashMap<String, Bitmap>{
	final AsyncImageLoader owner ;
	protected Integer maxEntries = 0;
	
	public LocalImageCache(AsyncImageLoader owner, int maxCount) {
		this.owner = owner;
		maxEntries = maxCount;
	}
	
	@Override
	protected boolean removeEldestEntry(Map.Entry<String, Bitmap> eldest) {
		boolean needRemove = size() > maxEntries;
		return needRemove;
	}
}
