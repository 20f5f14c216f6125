/*
 * Delayed task that PublishMessageMission posts on the main looper; when it runs, it asks the
 * owning mission to cancel the attach item's status notification.
 */
package com.tencent.wbengine.mission;

import com.tencent.WBlog.model.PostMsgAttachItemV2;

class ClearNotificationRunnable implements Runnable {

    final PostMsgAttachItemV2 attachItem;
    final PublishMessageMission owner;

    ClearNotificationRunnable(PublishMessageMission ownerValue, PostMsgAttachItemV2 item) {
        owner = ownerValue;
        attachItem = item;
    }

    @Override
    public void run() {
        owner.clearNotification(attachItem);
    }
}
