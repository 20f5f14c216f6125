/*
 * Sends WhisperLike with opType 0 to like and 1 to unlike. wid and prize are put into the reply
 * before the request, so a failed reply still tells which whisper and which action failed.
 */
package com.tencent.twisper.logic.missions;

import android.content.Intent;

import com.tencent.twisper.logic.Mission;
import com.tencent.weibo.cannon.JceCmd;
import com.tencent.weibo.cannon.LikeRequest;
import com.tencent.weibo.cannon.LikeResponse;

/**
 * Likes (prize true) or unlikes the whisper wid. The reply carries wid, prize and isOk.
 */
public class PrizeMission extends Mission {

    public PrizeMission(Intent intent) {
        super(intent);
    }

    @Override
    protected void execute() {
        boolean prize = intent.getBooleanExtra("prize", false);
        LikeRequest req = new LikeRequest();
        // A missing prize extra means unlike.
        req.opType = (byte) (prize ? 0 : 1);
        req.msgId = intent.getLongExtra("wid", 0);
        // The url is always sent empty.
        req.url = "";
        result.putExtra("wid", req.msgId);
        result.putExtra("prize", prize);
        LikeResponse rsp = request(JceCmd.WhisperLike, req, LikeResponse.class);
        result.putExtra("isOk", rsp != null && rsp.ret == 0);
    }
}
