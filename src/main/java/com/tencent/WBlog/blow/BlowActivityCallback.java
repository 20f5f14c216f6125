/*
 * Lets child screens report loaded or failed data and open other screens.
 */
package com.tencent.WBlog.blow;

import android.content.Intent;

/**
 * 吹的逻辑处理，包括获取数据和界面进行切换的回调
 *
 */
public interface BlowActivityCallback {
	public void onGetDataSuccess();
	public void onGetDataFailed();
	public void forwardToActivity(Intent intent, String id);
}
