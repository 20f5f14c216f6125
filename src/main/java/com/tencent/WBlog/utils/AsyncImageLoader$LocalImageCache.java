package com.tencent.WBlog.utils;

import java.util.LinkedHashMap;
import java.util.Map;

public class AsyncImageLoader$LocalImageCache extends LinkedHashMap {

	final AsyncImageLoader loader;
	protected Integer maxSize = 0;
	
	/**
     * 实例化，创建缓存
     * @param parent
     * @param size
     */
	public AsyncImageLoader$LocalImageCache(AsyncImageLoader parent, int size){
		super();
		loader = parent;
		maxSize = size;
	}
	
	/**
	 * The map keeps insertion order, so once the count exceeds maxSize the oldest inserted entry
	 * is evicted.
	 */
	@Override
    protected boolean removeEldestEntry(Map.Entry eldest) {
        return size() > maxSize;
	}
}
