package com.tencent.twisper.logic.missions;

import android.content.Intent;

import com.tencent.twisper.logic.Mission;
import com.tencent.weibo.cannon.GetWhisperChatMaxRequest;
import com.tencent.weibo.cannon.GetWhisperChatMaxResponse;
import com.tencent.weibo.cannon.JceCmd;

/**
 * How many more chats the user may start. The reply carries it as limit; the account keeps it.
 */
public class ChatLimitMission extends Mission {

    public ChatLimitMission(Intent intent) {
        super(intent);
    }

    @Override
    protected void execute() {
        GetWhisperChatMaxRequest req = new GetWhisperChatMaxRequest();
        req.userId = logic.getAccount().userId;
        GetWhisperChatMaxResponse rsp = request(JceCmd.GetWhisperChatMax, req, GetWhisperChatMaxResponse.class);
        if (rsp != null && rsp.ret == 0) {
            logic.getAccount().chatLimit = rsp.chatLimit;
            result.putExtra("limit", rsp.chatLimit);
        }
    }
}
