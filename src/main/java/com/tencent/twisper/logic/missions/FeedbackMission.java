/*
 * Picks one of two field layouts by the mission's name and sends either one as WhisperFeedBack.
 * succ is true only when the server answers with ret 0.
 */
package com.tencent.twisper.logic.missions;

import android.content.Intent;

import com.tencent.twisper.logic.Mission;
import com.tencent.weibo.cannon.JceCmd;
import com.tencent.weibo.cannon.WhisperFeedBackRequest;
import com.tencent.weibo.cannon.WhisperFeedBackResponse;

/**
 * Reports a whisper or comment (mission_report_whisper: whisperId, whisperUserId, whisperType,
 * time) or complains about a whisper (mission_complain_whisper: wid, kind). The reply carries
 * succ.
 */
public class FeedbackMission extends Mission {

    public FeedbackMission(Intent intent) {
        super(intent);
    }

    @Override
    protected void execute() {
        WhisperFeedBackRequest req = new WhisperFeedBackRequest();
        // Any name other than mission_complain_whisper takes the report branch.
        if ("mission_complain_whisper".equals(getName())) {
            // A complaint is sent under the signed-in user's id. A report is sent under the
            // whisper author's id.
            req.uin = logic.getAccount().userId;
            req.seqId = intent.getLongExtra("wid", 0);
            // kind is narrowed from int to short, so values outside the short range wrap around.
            req.feedbackType = (short) intent.getIntExtra("kind", 0);
        } else {
            req.uin = intent.getLongExtra("whisperUserId", 0);
            req.seqId = intent.getLongExtra("whisperId", 0);
            // The whisper's time travels in sessionId.
            req.sessionId = intent.getIntExtra("time", 0);
            req.opType = intent.getByteExtra("whisperType", (byte) 0);
        }
        WhisperFeedBackResponse rsp = request(JceCmd.WhisperFeedBack, req, WhisperFeedBackResponse.class);
        result.putExtra("succ", rsp != null && rsp.ret == 0);
    }
}
