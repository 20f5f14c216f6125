/*
 * Message callback for HotAlbumActivity that handles only command 125 when its sequence number is
 * in mSeqMap. It removes that entry, so each request is handled once. For type 0, a response
 * replaces mData with items built from its message and account lists and pushes them to the
 * gallery, and an error ends the pull-to-refresh with a toast. For type 1, an error only shows a
 * toast. Every handled case sets the gallery footer to state 1.
 */
package com.tencent.WBlog.activity;

import com.qq.taf.jce.JceStruct;
import com.tencent.WBlog.R;
import com.tencent.WBlog.feed.MsgItemConverter;
import com.tencent.WBlog.manager.callback.MsgCallbackAdapter;
import com.tencent.weibo.cannon.GetHotLikeListResponse;

class HotAlbumCallback extends MsgCallbackAdapter {
    final HotAlbumActivity activity;

    HotAlbumCallback(HotAlbumActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onJceError(int command, int seq, JceStruct rsp) {
        if (command != 125 || !this.activity.mSeqMap.containsKey(seq)) {
            return;
        }
        // The entry is removed before the switch, so an unrecognized type still uses up its
        // sequence.
        int type = this.activity.mSeqMap.remove(Integer.valueOf(seq)).intValue();
        this.activity.gallery.setFooterState(1);
        switch (type) {
            case 0:
                this.activity.refreshableView.completeRefresh();
                this.activity.toast(R.string.load_more_fail);
                break;
            case 1:
                this.activity.toast(R.string.toast_load_more_fail);
                break;
        }
    }

    @Override
    public void onJceResponse(int command, int seq, JceStruct rsp) {
        if (command != 125 || !this.activity.mSeqMap.containsKey(seq)) {
            return;
        }
        GetHotLikeListResponse realResponse = (GetHotLikeListResponse) rsp;
        // Only type 0 changes data, and every other type just resets the footer below.
        switch (this.activity.mSeqMap.remove(Integer.valueOf(seq)).intValue()) {
            case 0:
                this.activity.mData.clear();
                // Clearing first makes this a full replace, so inserting at index 0 into the now
                // empty list is a plain fill.
                this.activity.mData.addAll(0, MsgItemConverter.buildMsgItems(realResponse.msgList, null, realResponse.refAccountList));
                this.activity.refreshableView.completeRefresh();
                this.activity.gallery.replaceItems(this.activity.mData);
                break;
        }
        this.activity.gallery.setFooterState(1);
    }
}
