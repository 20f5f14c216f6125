/*
 * Implemented by child activities that want a BlowActivityCallback.
 */
package com.tencent.WBlog.blow;

/**
 * 设置吹到回调的接口
 *
 */
public interface BlowCallbackSetter {
	public void setBlowCallback(BlowActivityCallback callback);
}
