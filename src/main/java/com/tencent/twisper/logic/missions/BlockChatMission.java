package com.tencent.twisper.logic.missions;

import android.content.Intent;

import com.tencent.twisper.logic.Mission;
import com.tencent.weibo.cannon.BlockTargetChatRequest;
import com.tencent.weibo.cannon.BlockTargetChatResponse;
import com.tencent.weibo.cannon.JceCmd;

/**
 * Stops the chat about whisper wid between uid and targetuid, reporting the target too when
 * report is 1. The reply carries isOk and the index the screen passed.
 */
public class BlockChatMission extends Mission {

    public BlockChatMission(Intent intent) {
        super(intent);
    }

    @Override
    protected void execute() {
        BlockTargetChatRequest req = new BlockTargetChatRequest();
        req.ddwuserid = intent.getLongExtra("uid", 0);
        req.ddwTargetUserid = intent.getLongExtra("targetuid", 0);
        req.wid = intent.getLongExtra("wid", 0);
        req.isReport = intent.getByteExtra("report", (byte) 0);
        result.putExtra("index", intent.getIntExtra("index", -1));
        BlockTargetChatResponse rsp = request(JceCmd.BlockTargetChat, req, BlockTargetChatResponse.class);
        result.putExtra("isOk", rsp != null && rsp.dwRet == 0);
    }
}
