package com.tencent.WBlog.activity;

import com.tencent.WBlog.adapter.UserInfoMsgListAdapter;
import com.tencent.WBlog.component.TabChangeCallback;

/**
 * The broadcast count shows all messages, the original count only original ones; each keeps its
 * own adapter and is loaded the first time it is shown.
 */
class UserInfoTabChangeListener implements TabChangeCallback {
    final UserInfoActivity activity;

    UserInfoTabChangeListener(UserInfoActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onOpen() {
        showList(UserInfoActivity.SUB_TYPE_ALL, this.activity.mAdapter);
    }

    @Override
    public void onClose() {
        showList(UserInfoActivity.SUB_TYPE_ORI, this.activity.mOriAdapter);
    }

    private void showList(byte subType, UserInfoMsgListAdapter adapter) {
        if (this.activity.mCurrentAdapter == adapter) {
            return;
        }
        this.activity.subType = subType;
        this.activity.mCurrentAdapter = adapter;
        this.activity.mListView.setAdapter(adapter);
        if (adapter.getItemCount() == 0) {
            this.activity.getMsgs();
        }
    }
}
