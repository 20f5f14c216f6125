/*
 * Sends the intent's ids and time as one DeleteWhisper request; only a cBodyResult of 0 counts as
 * success. When the deleted tweetId equals the whisperId, the whisper itself is gone. In that case
 * wid is added to the reply and the whisper is dropped from the local WhisperStore as well. A
 * deleted comment leaves the store as it is.
 */
package com.tencent.twisper.logic.missions;

import android.content.Intent;

import com.tencent.WBlog.R;
import com.tencent.twisper.logic.Mission;
import com.tencent.weibo.cannon.DeleteWhisperRequest;
import com.tencent.weibo.cannon.DeleteWhisperResponse;
import com.tencent.weibo.cannon.JceCmd;

/**
 * Deletes a whisper (whisperType 18) or one of its comments (19). The reply carries success, the
 * deleted tweetId, errorString, and wid when the whisper itself is gone.
 */
public class DeleteWhisperMission extends Mission {

    public DeleteWhisperMission(Intent intent) {
        super(intent);
    }

    @Override
    protected void execute() {
        DeleteWhisperRequest req = new DeleteWhisperRequest();
        // A missing extra defaults to 18, so an intent without whisperType deletes a whisper.
        req.cWhisperType = intent.getByteExtra("whisperType", (byte) 18);
        req.ddwTweetId = intent.getLongExtra("tweetId", 0);
        req.ddwTweetUserId = intent.getLongExtra("tweetUserId", 0);
        req.ddwWhisperId = intent.getLongExtra("whisperId", 0);
        req.ddwWhisperUserId = intent.getLongExtra("whisperUserId", 0);
        req.dwTime = intent.getIntExtra("time", 0);
        DeleteWhisperResponse rsp = request(JceCmd.DeleteWhisper, req, DeleteWhisperResponse.class);
        // A null reply counts as a failure, the same as a nonzero cBodyResult.
        boolean success = rsp != null && rsp.cBodyResult == 0;
        result.putExtra("success", success);
        result.putExtra("tweetId", req.ddwTweetId);
        result.putExtra("errorString", logic.getContext().getString(success ? R.string.del_suc : R.string.del_fail));
        // For example, tweetId 77 with whisperId 77 removes the whisper and updates the store.
        // tweetId 80 with whisperId 77 is a comment, so the reply has no wid.
        if (success && req.ddwTweetId == req.ddwWhisperId) {
            result.putExtra("wid", req.ddwWhisperId);
            logic.getWhisperStore().removeWhisper(req.ddwWhisperUserId, req.ddwWhisperId);
        }
    }
}
