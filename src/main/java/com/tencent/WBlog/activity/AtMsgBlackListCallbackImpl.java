package com.tencent.WBlog.activity;

import com.tencent.WBlog.manager.callback.IdCallback;

import java.util.ArrayList;

class AtMsgBlackListCallbackImpl implements IdCallback {
    final AtMsgListActivity activity;

    AtMsgBlackListCallbackImpl(AtMsgListActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onIdCleared(int ret) {
    }

    @Override
    public void onIdListResult(int ret, ArrayList<String> keywords) {
        // New blacklist keywords change which sessions are shielded, so a shown session list is
        // reloaded.
        if (ret == 0 && this.activity.TAB_TYPE == 1) {
            this.activity.performRefresh();
        }
    }

    @Override
    public void onIdRemoved(int ret) {
    }

    @Override
    public void onIdResult(int ret) {
    }
}
