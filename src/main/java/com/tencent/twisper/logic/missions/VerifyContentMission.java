package com.tencent.twisper.logic.missions;

import android.content.Intent;

import com.tencent.WBlog.R;
import com.tencent.twisper.logic.Mission;
import com.tencent.weibo.cannon.JceCmd;
import com.tencent.weibo.cannon.VerifyContentRequest;
import com.tencent.weibo.cannon.VerifyContentResponse;

/**
 * Asks whether the text of a whisper may be posted. The reply carries ret (0 when it may) and
 * errStr, the reason when it may not.
 */
public class VerifyContentMission extends Mission {

    public VerifyContentMission(Intent intent) {
        super(intent);
    }

    @Override
    protected void execute() {
        VerifyContentRequest req = new VerifyContentRequest();
        req.sUin = String.valueOf(logic.getAccount().uin);
        req.content = intent.getStringExtra("content");
        VerifyContentResponse rsp = request(JceCmd.VerifyContent, req, VerifyContentResponse.class);
        result.putExtra("ret", rsp == null ? -1 : rsp.ret);
        result.putExtra("errStr", rsp == null ? logic.getContext().getString(R.string.error_by_network) : rsp.errStr);
    }
}
