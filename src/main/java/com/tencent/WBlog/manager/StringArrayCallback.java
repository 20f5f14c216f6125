/*
 * Single-method callback that receives a result as a String array.
 */
package com.tencent.WBlog.manager;

public interface StringArrayCallback {
	public void onResult(String[] result);
}
