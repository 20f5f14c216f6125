/*
 * Dialog click handler that builds a report payload for the shown message and sends it through the
 * message manager. It records the request so the later result can be matched back to the message.
 */
package com.tencent.WBlog.activity;

import android.content.DialogInterface;

import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.protocol.ParameterEnums;
import com.tencent.weibo.stat.StatReporter;

/**
 * The "report and delete" button: sends the same report for deletion as InformMsgListener; only
 * the click it reports differs.
 */
class InformAuthorListener implements android.content.DialogInterface.OnClickListener
{

    final MessageDetailActivityV6 activity;
    final MsgItem msgItem;

    InformAuthorListener(MessageDetailActivityV6 actifity,
                            MsgItem msgItem)
    {
        this.activity = actifity;
        this.msgItem = msgItem;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        StringBuffer sb = new StringBuffer();
        // The payload is the four fields joined by '|', e.g. msgId 11, author "a", rootId 0 and
        // rootAuthor "b" give "11|a|0|b", sent as the platform default encoding's bytes.
        sb.append(msgItem.msgId).append("|").append(msgItem.author).append("|").append(msgItem.rootId).append("|")
                .append(msgItem.rootAuthor);
        int reqId = activity.mApp.getMessageManager().informSomething(sb.toString().getBytes(),
                ParameterEnums.InformType.NOT_ORG_DELETE);
        // The returned request id keys informReqList.
        // MessageDetailDataCallback.onStringResultWithFlag looks it up and removes the item from
        // the list and caches on success.
        activity.informReqList.put(reqId, msgItem);
        StatReporter.reportClick(260, 2627);
    }

}
