/*
 * Minimal cache interface: put takes a key and an expiry time, get takes only an expiry time.
 */
package com.tencent.WBlog.store;

/**
 * 缓存对象的简单公共接口
 */
public interface ObjectStore {
	public void put(Object key, int expiredTime);

	public Object get(int expiredTime);
}
