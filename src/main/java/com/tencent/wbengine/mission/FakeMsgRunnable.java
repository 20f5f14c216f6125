/*
 * Runs on the main thread for the anonymous success path. It records the new message id in the
 * owner's postedMsgIds and broadcasts the owner's shared intent twice: once with the fake message
 * and once for the draft screen.
 */
package com.tencent.wbengine.mission;

import com.tencent.WBlog.activity.DraftActivityV6;
import com.tencent.WBlog.activity.PicWallListActivity;
import com.tencent.WBlog.activity.PublishMsgListActivity;
import com.tencent.WBlog.activity.TravelGalleryActivity;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.model.PostMsgAttachItemV2;
import com.tencent.wbengine.MissionUtil;
import com.tencent.weibo.cannon.anonymous.PostAnonymousMsgResponse;

/**
 * Main-thread counterpart of performFakeMsg for anonymous posts. It writes into the owner's
 * shared intent, so both broadcasts carry all extras already on it.
 */
class FakeMsgRunnable implements Runnable {

    PostMsgAttachItemV2 attachItem;
    PublishMessageMission owner;
    MsgItem msgItem;
    PostAnonymousMsgResponse response;
    
    FakeMsgRunnable(PublishMessageMission owner, PostMsgAttachItemV2 attachItem, MsgItem msgItem,
            PostAnonymousMsgResponse response) {
        this.owner = owner;
        this.attachItem = attachItem;
        this.msgItem = msgItem;
        this.response = response;
    }

    @Override
    public void run() {

        // Video posts skip the fake-message broadcast entirely. msgItem may therefore be null only
        // for video posts, and its msgId is read only when there is no video.
        if (!attachItem.hasVideo()) {
            if (!owner.postedMsgIds.containsKey(msgItem.msgId)) {
                owner.postedMsgIds.put(msgItem.msgId, msgItem.msgId);
            }

            owner.intent.putExtra("ret", response.ret);
            owner.intent.putExtra("postType", attachItem.postType);
            owner.intent.putExtra("fakeMsg", msgItem);
            owner.intent.putExtra("" +String.valueOf(PicWallListActivity.class) , "");
            owner.intent.putExtra("" + String.valueOf(PublishMsgListActivity.class), "");
            owner.intent.putExtra("" +String.valueOf(TravelGalleryActivity.class) , "");
            MissionUtil.broadcast(owner.intent);
        }
        // This second broadcast goes out for every post. Because it reuses the same intent, it
        // still carries ret, postType, fakeMsg and the three class-name keys whenever they were
        // set above.
        owner.intent.putExtra("postItem", attachItem);
        owner.intent.putExtra("suc", true);
        owner.intent.putExtra("" + String.valueOf(DraftActivityV6.class), "");
        MissionUtil.broadcast(owner.intent);
    }
}
