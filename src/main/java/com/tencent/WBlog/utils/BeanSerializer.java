package com.tencent.WBlog.utils;

import com.tencent.twisper.activity.TWChatActivity;
import com.tencent.twisper.logic.bussiness.DetailCommentBean;
import com.tencent.twisper.logic.bussiness.WhisperChatInfoBean;
import com.tencent.twisper.logic.bussiness.WhisperImageBean;

/**
 * Turns whisper beans into the data a chat screen is opened with.
 */
public final class BeanSerializer {

    private BeanSerializer() {
    }

    /** A chat with the author of the whisper, about it. */
    public static TWChatActivity.TransferDataForChat toChatData(WhisperImageBean whisper) {
        TWChatActivity.TransferDataForChat data = new TWChatActivity.TransferDataForChat();
        data.whisperId = whisper.wid;
        data.targetUserId = whisper.userId;
        data.nickname = "";
        data.userLabel = whisper.location;
        data.headUrl = whisper.imageUrl;
        data.targetAttr = whisper.gender;
        return data;
    }

    /** A chat with the author of the comment, about its whisper; null without an author. */
    public static TWChatActivity.TransferDataForChat toChatData(DetailCommentBean comment, WhisperImageBean whisper) {
        if (comment == null || whisper == null || comment.userId == 0) {
            return null;
        }
        TWChatActivity.TransferDataForChat data = toChatData(whisper);
        data.targetUserId = comment.userId;
        data.nickname = comment.nickName;
        data.userLabel = "";
        data.targetAttr = 0;
        return data;
    }

    /** The chat a record of the chat stream belongs to, seen from owner. */
    public static TWChatActivity.TransferDataForChat toChatData(WhisperChatInfoBean record, long owner) {
        TWChatActivity.TransferDataForChat data = new TWChatActivity.TransferDataForChat();
        data.whisperId = record.targetId;
        data.targetUserId = record.senderId == owner ? record.receiverId : record.senderId;
        data.nickname = record.nick;
        data.userLabel = "";
        data.headUrl = record.profile == null || record.profile.avatarUrls.isEmpty() ? "" : (String) record.profile.avatarUrls.get(0);
        data.targetExtra = record.targetExtra;
        data.targetAttr = record.targetAttr;
        return data;
    }
}
