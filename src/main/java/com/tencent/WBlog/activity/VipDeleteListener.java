package com.tencent.WBlog.activity;

import android.content.DialogInterface;

import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.protocol.ParameterEnums;
import com.tencent.weibo.stat.StatReporter;

/**
 * Deletes another user's message with the right to do so: the request carries "msgId|author|rootId|rootAuthor" and is kept in informReqList so the
 * reply can remove the message.
 */
class VipDeleteListener implements DialogInterface.OnClickListener {
    final MessageDetailActivity activity;
    final MsgItem msg;

    VipDeleteListener(MessageDetailActivity activity, MsgItem msg) {
        this.activity = activity;
        this.msg = msg;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        StringBuffer sb = new StringBuffer();
        sb.append(msg.msgId).append("|").append(msg.author).append("|").append(msg.rootId).append("|")
                .append(msg.rootAuthor);
        int reqId = activity.mApp.getMessageManager().informSomething(sb.toString().getBytes(),
                ParameterEnums.InformType.NOT_ORG_DELETE);
        activity.informReqList.put(reqId, msg);
        StatReporter.reportClick(260, 2626);
    }
}
