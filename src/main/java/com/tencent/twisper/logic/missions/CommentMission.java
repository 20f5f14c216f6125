/*
 * Builds a PostWhisperRequest from the intent and sends it as CommentWhisper. postType is set to
 * commentFlag, and wqId is filled only for a reply. Every run puts wid and ret into the result.
 * The message is a local send_mode_fail text with no reply, goes through markError when the server
 * refuses, and is send_finished on success.
 */
package com.tencent.twisper.logic.missions;

import android.content.Intent;

import com.tencent.WBlog.R;
import com.tencent.twisper.logic.IntentErrorChecker;
import com.tencent.twisper.logic.Mission;
import com.tencent.weibo.cannon.JceCmd;
import com.tencent.weibo.cannon.PostWhisperRequest;
import com.tencent.weibo.cannon.PostWhisperResponse;

/**
 * Comments on the whisper whisperId (commentFlag 0) or replies to its comment commentId
 * (commentFlag 1). The reply carries wid, ret (0 on success) and errorString.
 */
public class CommentMission extends Mission {

    public CommentMission(Intent intent) {
        super(intent);
    }

    @Override
    protected void execute() {
        byte commentFlag = intent.getByteExtra("commentFlag", (byte) 0);
        PostWhisperRequest req = new PostWhisperRequest();
        req.postType = commentFlag;
        req.content = intent.getStringExtra("content");
        req.relMsgId = intent.getLongExtra("whisperId", 0);
        // relAccountId is a string, so the numeric user id is sent as decimal text. A missing
        // extra gives "0".
        req.relAccountId = String.valueOf(intent.getLongExtra("whisperUserId", 0));
        // Any commentFlag other than 1 leaves wqId at the request's default.
        if (commentFlag == 1) {
            req.wqId = intent.getLongExtra("commentId", 0);
        }
        req.cGender = intent.getByteExtra("gender", (byte) 0);
        req.cAge = intent.getByteExtra("age", (byte) 0);
        req.sNickname = intent.getStringExtra("nickName");
        req.ddwWhisperUserId = intent.getLongExtra("userId", 0);
        // Put before sending, so a failed comment still names its whisper.
        result.putExtra("wid", req.relMsgId);
        PostWhisperResponse rsp = request(JceCmd.CommentWhisper, req, PostWhisperResponse.class);
        if (rsp == null) {
            // -1 marks that no reply came at all.
            result.putExtra("ret", -1);
            result.putExtra("errorString", logic.getContext().getString(R.string.send_mode_fail));
            return;
        }
        result.putExtra("ret", rsp.ret);
        if (rsp.ret != 0) {
            // A null or empty server message is replaced by the local failure text, so markError
            // never gets blank server text.
            IntentErrorChecker.markError(result, rsp.ret, rsp.errorstring == null || rsp.errorstring.length() == 0 ? logic.getContext().getString(R.string.send_mode_fail) : rsp.errorstring);
        } else {
            result.putExtra("errorString", logic.getContext().getString(R.string.send_finished));
        }
    }
}
