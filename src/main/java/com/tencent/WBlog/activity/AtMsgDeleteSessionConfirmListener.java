/*
 * Positive button of the delete-session dialog. It builds a delPrivateMsgSession mission for a
 * single account id and starts it through the app. It then records the returned sequence in
 * mDeleteReqs, so that AtMsgSessionListReceiver acts only on replies to requests made here.
 */
package com.tencent.WBlog.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.tencent.WBlog.model.PrivateMsgPageItem;
import com.tencent.WBlog.utils.WBlogUtils;
import com.tencent.weibo.cannon.STPrivateMsgAccountInfo;

import java.util.ArrayList;

class AtMsgDeleteSessionConfirmListener implements DialogInterface.OnClickListener {
    final AtMsgListActivity activity;
    final PrivateMsgPageItem item;

    AtMsgDeleteSessionConfirmListener(AtMsgListActivity activity2, PrivateMsgPageItem item2) {
        this.activity = activity2;
        this.item = item2;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The session goes by the other account's id; the reply is matched in mDeleteReqs.
        STPrivateMsgAccountInfo account = WBlogUtils.findFirstOtherPrivateAccount(this.item.accountInfos);
        ArrayList<String> accountIds = new ArrayList<String>(1);
        // Falls back to the item's title when no other account is found, so the list always holds
        // exactly one id.
        accountIds.add(account != null ? account.id : this.item.title);
        Intent intent = new Intent("/cbdata/api/delPrivateMsgSession");
        intent.putExtra("accountIds", accountIds);
        int seq = this.activity.mApp.startMissionService(intent);
        // A sequence of 0 or below is not recorded, so the receiver ignores any reply carrying it.
        if (seq > 0) {
            this.activity.mDeleteReqs.add(Integer.valueOf(seq));
        }
    }
}
