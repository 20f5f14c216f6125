/*
 * Callback bound to an AtMessageFragment. Of its three overrides only onBoolLong acts, by removing
 * an item from the host's adapter; the two list-result overrides are empty.
 */
package com.tencent.WBlog.msglist.anonyat;

import com.tencent.WBlog.manager.callback.MsgCallbackAdapter;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.protocol.ParameterEnums.MsgListType;
import com.tencent.WBlog.protocol.ParameterEnums.PageType;
import com.tencent.weibo.cannon.SimpleAccount;

import java.util.ArrayList;
import java.util.List;

class AtMessageResultCallback extends MsgCallbackAdapter {
    final AtMessageFragment host;

    AtMessageResultCallback(AtMessageFragment atMessageFragment) {
        host = atMessageFragment;
    }

    @Override
    public void onBoolLong(boolean isSuccess, long reqcookie) {
        if (isSuccess && host.adapter != null) {
            host.adapter.removeItem(reqcookie);
        }
    }

    /**
     * No-op; list results are handled through handleBroadcast.
     */
    @Override
    public void onIntStringResult(int missionid, boolean isSuccess, int errorCode, String errorMsg) {
    }

    /**
     * No-op; list results are handled through handleBroadcast.
     */
    @Override
    public void onPagedMsgList(int missionid, boolean isSuccess, int errorCode, boolean hasNext, byte msgListType, List<MsgItem> items, PageType from, MsgListType badge, long lastCbId, long lastCbIdf, int totalNew, ArrayList<SimpleAccount> list) {
    }
}
