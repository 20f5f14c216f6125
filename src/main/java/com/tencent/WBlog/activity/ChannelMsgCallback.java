/*
 * Receives channel message list replies and errors, acting only on request ids listed in the
 * controller's reqList. A reply replaces the controller's message data and passes its flags to
 * forwardActivity; an error hides loading and shows the failure refresh button.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.manager.callback.MsgCallbackAdapter;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.weibo.cannon.GetChannelMsgListResponse;

import java.util.List;

class ChannelMsgCallback extends MsgCallbackAdapter {

    final ChannelActivityGroupController controller;

    ChannelMsgCallback(ChannelActivityGroupController controller) {
        this.controller = controller;
    }

    @Override
    public void onResultError(int reqId) {
        if (controller.reqList.contains(reqId)) {
            controller.setLoadingViewVisable(false);
            controller.showFailRefreshBtn();
        }
    }

    @Override
    public void onChannelMsgList(int reqId,
            GetChannelMsgListResponse rsp, List<MsgItem> msgList) {

        if (controller.reqList.contains(reqId)) {
            // 关闭正在加载
            controller.setLoadingViewVisable(false);
            // Cleared then refilled, so the data holds only this reply's messages; nothing is
            // appended.
            controller.mData.clear();
            controller.mData.addAll(msgList);

            // hasNext is an int flag: 1 maps to true, any other value to false.
            controller.forwardActivity(rsp.showFlag,
                    rsp.hasNext == 1 ? true : false);
        }
    }
}
