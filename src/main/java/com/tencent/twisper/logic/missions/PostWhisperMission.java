/*
 * Uploads the picture first and posts second; no picture URL means no post is sent. ret starts at
 * -1 and changes only when the server answers. A failed upload and a missing reply therefore both
 * report -1 and show a failed notification. On success the new msgId is added to the WhisperStore
 * under the user's id.
 */
package com.tencent.twisper.logic.missions;

import android.content.Intent;

import com.tencent.WBlog.utils.NotificationUtils;
import com.tencent.WBlog.utils.NotificationUtils.PostMsgStatus;
import com.tencent.twisper.app.AccountMgr;
import com.tencent.twisper.logic.IntentErrorChecker;
import com.tencent.twisper.logic.Mission;
import com.tencent.weibo.cannon.JceCmd;
import com.tencent.weibo.cannon.PostWhisperRequest;
import com.tencent.weibo.cannon.PostWhisperResponse;

/**
 * Posts a new whisper: uploads the picture at picPath, then posts it with its text and, when
 * chosen, the place (fixedLbsData). The reply carries ret (0 on success) and the new wid; the
 * notification bar tells how it went.
 */
public class PostWhisperMission extends Mission {

    public PostWhisperMission(Intent intent) {
        super(intent);
    }

    @Override
    protected void execute() {
        AccountMgr account = logic.getAccount();
        int ret = -1;
        // opType defaults to 2. The same filter is passed to the upload and to the post request.
        String picUrl = uploadPicture(intent.getStringExtra("picPath"), intent.getByteExtra("opType", (byte) 2), intent.getStringExtra("filter"));
        if (picUrl != null) {
            PostWhisperRequest req = new PostWhisperRequest();
            req.content = intent.getStringExtra("content");
            req.picURL = picUrl;
            req.filter = intent.getStringExtra("filter");
            // The region is whatever was last set on the account, for example by PoiListMission.
            req.regionId = account.region;
            // getByteArrayExtra gives null when no place was chosen.
            req.fixedLbsData = intent.getByteArrayExtra("fixedLbsData");
            req.sNickname = account.userName;
            req.ddwWhisperUserId = account.userId;
            PostWhisperResponse rsp = request(JceCmd.PostWhisper, req, PostWhisperResponse.class);
            if (rsp != null) {
                ret = rsp.ret;
                if (ret == 0) {
                    logic.getWhisperStore().addWhisper(account.userId, rsp.msgId);
                    result.putExtra("wid", rsp.msgId);
                } else {
                    IntentErrorChecker.markError(result, ret, rsp.errorstring);
                }
            }
        }
        // Written on every path, so the screen always finds ret.
        result.putExtra("ret", ret);
        // The notification is shown on every run, with success only when ret is 0.
        NotificationUtils.showPostStatus(logic.getContext(), ret == 0 ? PostMsgStatus.Success : PostMsgStatus.Failed, "");
    }
}
