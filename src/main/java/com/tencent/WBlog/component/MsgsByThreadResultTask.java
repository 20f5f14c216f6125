/*
 * Applies a thread message list result to a PictureScannerItemView's adapter through the view's
 * post queue. A failed or null response shows the load-more row and a short failure toast. A
 * success shows load-more only when hasNext is 1 and the list is not empty, and otherwise shows
 * the end row. The messages are added in both cases. The adapter's full list is then cached under
 * cellIndex when a dataCache exists.
 */
package com.tencent.WBlog.component;

import android.widget.Toast;

import com.tencent.WBlog.R;
import com.tencent.weibo.cannon.GetMsgsByThreadResponse;

import java.util.List;

class MsgsByThreadResultTask implements Runnable {
    final MsgsByThreadResponseHandler owner;
    final boolean success;
    final GetMsgsByThreadResponse response;
    final List messages;

    MsgsByThreadResultTask(MsgsByThreadResponseHandler msgsbythreadresponsehandler,
            boolean flag, GetMsgsByThreadResponse getmsgsbythreadresponse,
            List list) {
        owner = msgsbythreadresponsehandler;
        success = flag;
        response = getmsgsbythreadresponse;
        messages = list;
    }

    @Override
    public void run() {
        if (!success || response == null) {
            owner.view.adapter.showLoadMore();
            Toast.makeText(owner.view.getContext(), R.string.private_msg_fail,
                    0).show();
        } else { 
            if (response.hasNext == 1 && messages.size() > 0)
                owner.view.adapter.showLoadMore();
            else
                owner.view.adapter.showEnd();
        }
        // Messages are added even after a failure, so whatever list the callback passed still
        // reaches the adapter before caching.
        owner.view.adapter.addMsgs(messages);
        if (owner.view.dataCache != null)
            owner.view.dataCache.put(owner.view.adapter.getMsgList(),
                    owner.view.cellIndex);
    }
}
