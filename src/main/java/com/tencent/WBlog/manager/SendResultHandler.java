/*
 * Handles audio upload status for uploads the sender tracks: a success stores the audio URL and
 * sends the message text, and a failure queues a failure callback.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.StatusCallbackAdapter;
import com.tencent.WBlog.model.PrivateMsgPostItem;

class SendResultHandler extends StatusCallbackAdapter {

    final PrivateMsgSendManager sender;

    SendResultHandler(PrivateMsgSendManager sender) {
        super();
        this.sender = sender;
    }

    @Override
    public void onStatusMessage(int reqId, boolean success, String msgUrl) {
        // Unknown ids are ignored. Because the entry is removed on the next line, a second status
        // report for the same id is ignored too.
        if (!sender.audioSendingItems.containsKey(reqId))
            return;

        PrivateMsgPostItem postItem = sender.audioSendingItems.remove(Integer.valueOf(reqId));

        if (success) {
            postItem.msgAudioUrl = msgUrl;

            int reqID;
            // Send types valued at or above SEND_ANOY_TEXT take the anonymous route, both here and
            // in the failure branch below.
            if (postItem.sendType.value() >= PrivateMsgPostItem.PrivateMsgSendType.SEND_ANOY_TEXT.value()) {
                reqID = sender.sendAnonymousText(postItem);
            } else {
                reqID = sender.sendText(postItem);
            }
            // Links the new text request id to the upload id, so the item moves from the audio map
            // to the text map.
            sender.audioUploadIds.put(reqID, reqId);
            sender.textSendingItems.put(reqID, postItem);
        } else {
            if (postItem.sendType.value() >= PrivateMsgPostItem.PrivateMsgSendType.SEND_ANOY_TEXT.value()) {
                sender.taskQueue.dispatch(new AnonSendFailureAction(this, reqId, postItem));
            } else {
                sender.taskQueue.dispatch(new SendFailureNoSessionAction(this, reqId, postItem));
            }
        }

    }
}
