/*
 * Adds per-key reference counts to ImageCache, so bitmaps that are still held can be told apart
 * from ones that can be recycled.
 */
package com.tencent.WBlog.cache;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 带有引用计数管理的图片缓存
 * @see ImageCache
 */
public class ImageCacheEx extends ImageCache {
	
	/**
	 * Maps a cache key to its outstanding reference count; a key with no entry counts as
	 * unreferenced.
	 */
	private HashMap<String, Integer> mCounter = new HashMap<String, Integer>();
	
	public ImageCacheEx(String mMemoryCacheName, String mDiskCacheName,
			int mSoftCapacity, boolean enableDiskCache) {
		super(mMemoryCacheName, mDiskCacheName, mSoftCapacity, enableDiskCache);
	}

	/**
	 * 增加对象的引用计数，某个对象引用计数大于0时不会被清除
	 */
	public void addQuote(String key) {
		int count = 0;
		if (mCounter.containsKey(key)) {
			count = mCounter.get(key);
		}
		// A key seen for the first time starts from 0, so its first addQuote gives it a count of
		// 1.
		mCounter.put(key, count + 1);
	}
	
	/**
	 * 释放引用，引用计数减少，计数不大于0时可清除
	 */
	public void releaseQuote(String key) {
		releaseQuote(key, false);
	}
	
	/**
	 * 释放引用，引用计数减少，计数不大于0时可清除
	 * @param key 键
	 * @param clearCache 是否清除对应bitmap的缓存
	 */
	public void releaseQuote(String key, boolean clearCache) {
		if (key == null)
			return;
		
		int count = 0;
		if (mCounter.containsKey(key)) {
			count = mCounter.get(key);
		}
		mCounter.put(key, count - 1);
		// Uses the count before the decrement: from 2 the entry stays at 1, and from 1 (or an
		// unknown key) the entry is dropped.
		if (count <= 1) {
			if (clearCache) {
				Bitmap b = remove(key);
				if (b != null && !b.isRecycled()) {
					b.recycle();
				}
			}
			mCounter.remove(key);
		}
	}
	
	/**
	 * 清除引用计数不大于0或没有引用计数的缓存
	 */
	public void checkRelease() {
		// Keys are gathered first and removed after the loop, so the cache's key set is never
		// changed while it is being iterated.
		ArrayList<String> list = new ArrayList<String>();
		for (String key : keySet()) {
			if (!mCounter.containsKey(key) || mCounter.get(key) <= 0) {
				Bitmap b = get(key);
				if (b != null && !b.isRecycled()) {
					b.recycle();
				}
				list.add(key);
			}
		}
		for (String key : list) {
			remove(key);
		}
	}
	
	/**
	 * 清除所有缓存
	 */
	@Override
	public void clear() {
		// Counts are dropped too, so every key starts again from 0 after the cache is emptied.
		mCounter.clear();
		super.clear();
	}
}
