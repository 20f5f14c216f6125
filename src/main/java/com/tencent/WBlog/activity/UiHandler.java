/*
 * Applies results to MyInfoEditActivity on the handler's thread: message 256 carries a
 * JsonRspQueryUserInfoEntity to display, and a message with any other what shows errMsg as a
 * toast.
 */
package com.tencent.WBlog.activity;

import android.os.Handler;
import android.os.Message;

import com.tencent.wbengine.cannon.JsonRspQueryUserInfoEntity;

//添加handler，修改界面
class UiHandler extends Handler {
    
    final MyInfoEditActivity activity;

    UiHandler(MyInfoEditActivity activity) {
        this.activity = activity;
    }

    /**
     * 处理返回的消息
     */
    @Override
    public void handleMessage(Message msg) {
    	if (msg.what == 256) {
    		activity.blankViewSucc();
    		// msg.obj must be a JsonRspQueryUserInfoEntity when what is 256; otherwise the cast
    		// throws.
    		JsonRspQueryUserInfoEntity item =
            (JsonRspQueryUserInfoEntity)msg.obj;
    		activity.updateUserInfo(item);
    	} else {
    		activity.toast(activity.errMsg);
    	}
     }
}
