package com.tencent.twisper.logic.missions;

import android.content.Intent;

import com.tencent.WBlog.R;
import com.tencent.WBlog.utils.DateUtils;
import com.tencent.twisper.logic.IntentErrorChecker;
import com.tencent.twisper.logic.Mission;
import com.tencent.twisper.logic.bussiness.WhisperChatInfoBean;
import com.tencent.weibo.cannon.JceCmd;
import com.tencent.weibo.cannon.PublishWhisperChatRequest;
import com.tencent.weibo.cannon.RspCommon;

/**
 * Sends the chat message sendData, after uploading its picture (strImageCachePath) when it has
 * one; pic_send_percent broadcasts tell the upload's progress. The message is kept in the chat
 * database either way. On success the reply carries it as data with retCode 0; when the server
 * refuses it, as failedData with the server's retCode; when it could not be sent, as failedData
 * with an exception text.
 */
public class PublishChatMission extends Mission {

    public PublishChatMission(Intent intent) {
        super(intent);
    }

    private void progress(long sendId, float percent) {
        Intent intent = new Intent("pic_send_percent");
        intent.putExtra("sendId", sendId);
        intent.putExtra("percent", percent);
        IntentErrorChecker.dispatch(intent);
    }

    @Override
    protected void execute() {
        WhisperChatInfoBean bean = (WhisperChatInfoBean) intent.getParcelableExtra("sendData");
        if (bean.msgId == 0) {
            bean.msgId = DateUtils.generateId();
        }
        bean.sendState = 0;
        String imagePath = intent.getStringExtra("strImageCachePath");
        RspCommon rsp = null;
        String imageUrl = "";
        if (imagePath != null) {
            progress(bean.sendId, 0);
            imageUrl = uploadPicture(imagePath, (byte) 2, "");
            progress(bean.sendId, 100);
        }
        if (imageUrl != null) {
            PublishWhisperChatRequest req = new PublishWhisperChatRequest();
            req.senderId = bean.senderId;
            req.receiverId = bean.receiverId;
            req.chatId = bean.targetId;
            req.content = bean.content == null ? "" : bean.content;
            req.msgType = bean.msgType;
            req.flag = bean.targetAttr;
            req.senderNick = logic.getAccount().userName;
            req.receiverNick = bean.nick == null ? "" : bean.nick;
            req.imageUrl = imageUrl;
            req.extraData = bean.targetExtra == null ? "" : bean.targetExtra;
            rsp = request(JceCmd.PublishWhisperChat, req, RspCommon.class);
            bean.imageUrl = imageUrl;
        }
        if (rsp == null) {
            bean.sendError = -1;
            result.putExtra("exception", logic.getContext().getString(R.string.error_by_network));
            result.putExtra("failedData", bean);
        } else if (rsp.ret != 0) {
            bean.sendError = rsp.ret;
            result.putExtra("retCode", rsp.ret);
            result.putExtra("failedData", bean);
        } else {
            bean.sendError = 0;
            result.putExtra("retCode", 0);
            result.putExtra("data", bean);
        }
        logic.getChatDb().saveMsg(bean);
    }
}
