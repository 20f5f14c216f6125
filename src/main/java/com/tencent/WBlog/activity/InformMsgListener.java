/*
 * Dialog click handler that reports the shown message through the message manager. It records the
 * request in the activity so the result callback can find which message it was for.
 */
package com.tencent.WBlog.activity;

import android.content.DialogInterface;

import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.protocol.ParameterEnums;
import com.tencent.weibo.stat.StatReporter;

/**
 * The "delete" button: reports the message for deletion, as InformAuthorListener does; only the
 * click it reports differs.
 */
class InformMsgListener implements android.content.DialogInterface.OnClickListener
{

    final MessageDetailActivityV6 activity;
    final MsgItem msgItem;

    InformMsgListener(MessageDetailActivityV6 activity,
                        MsgItem msgItem)
    {
        this.activity = activity;
        this.msgItem = msgItem;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        StringBuffer sb = new StringBuffer();
        // Payload format is msgId|author|rootId|rootAuthor, e.g. 11, "a", 0 and "b" become
        // "11|a|0|b" before being turned into bytes.
        sb.append(msgItem.msgId).append("|").append(msgItem.author).append("|").append(msgItem.rootId).append("|")
                .append(msgItem.rootAuthor);
        int reqId = activity.mApp.getMessageManager().informSomething(sb.toString().getBytes(),
                ParameterEnums.InformType.NOT_ORG_DELETE);
        // informReqList maps the request id to the item; onStringResultWithFlag consumes the entry
        // when the server answers.
        activity.informReqList.put(reqId, msgItem);
        StatReporter.reportClick(260, 2626);
    }

}
