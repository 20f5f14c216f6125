/*
 * One callback receiving a ShareBrowserEntity and an integer share type.
 */
package com.tencent.WBlog.share.share2qq.callback;

import com.tencent.WBlog.share.share2qq.entity.ShareBrowserEntity;

public interface ShareCallback {

	public void shareCallBack(ShareBrowserEntity shareEntity, int shareType);

}
