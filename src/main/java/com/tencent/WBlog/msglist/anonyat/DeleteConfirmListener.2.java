package com.tencent.WBlog.msglist.anonyat;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.tencent.WBlog.model.PrivateMsgPageItem;

import java.util.ArrayList;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final PrivateMsgPageItem item;
    final AnonymousPrivateMsgFragment fragment;

    DeleteConfirmListener(AnonymousPrivateMsgFragment anonymousPrivateMsgFragment, PrivateMsgPageItem privateMsgPageItem) {
        this.fragment = anonymousPrivateMsgFragment;
        this.item = privateMsgPageItem;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int seq;
        if (!TextUtils.isEmpty(this.item.getText())) {
            ArrayList<String> ids = new ArrayList(1);
            String str = TextUtils.isEmpty(this.item.getText()) ? "" : this.item.getText();
            ids.add(str);
            seq = this.fragment.requestDeleteSessions(ids);
            this.fragment.pendingRequests.add(Integer.valueOf(seq));
        }
    }
}
