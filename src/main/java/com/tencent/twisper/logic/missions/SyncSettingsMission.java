/*
 * Sends the nickname from the intent, with the account's user id and sex, as the whisper setting.
 * Only when the server answers ret 0 does it write the nickname into the account's userName and
 * save the account to its prefs. isOk is put in every case, and is false also when no response
 * came.
 */
package com.tencent.twisper.logic.missions;

import android.content.Intent;

import com.tencent.twisper.app.AccountMgr;
import com.tencent.twisper.logic.Mission;
import com.tencent.weibo.cannon.CommitWhisperSettingRequest;
import com.tencent.weibo.cannon.CommitWhisperSettingResponse;
import com.tencent.weibo.cannon.JceCmd;
import com.tencent.weibo.cannon.WhisperSetting;

/**
 * Saves the user's whisper nickName on the server and in the account. The reply carries isOk.
 */
public class SyncSettingsMission extends Mission {

    public SyncSettingsMission(Intent intent) {
        super(intent);
    }

    @Override
    protected void execute() {
        AccountMgr account = logic.getAccount();
        CommitWhisperSettingRequest req = new CommitWhisperSettingRequest();
        req.userId = account.userId;
        req.setting = new WhisperSetting();
        req.setting.nickName = intent.getStringExtra("nickName");
        req.setting.sex = (byte) account.sex;
        CommitWhisperSettingResponse rsp = request(JceCmd.CommitWhisperSetting, req, CommitWhisperSettingResponse.class);
        boolean ok = rsp != null && rsp.ret == 0;
        if (ok) {
            // The local name changes only after the server accepted it, so a failed sync leaves
            // the account as it was.
            account.userName = req.setting.nickName;
            account.saveToPrefs();
        }
        result.putExtra("isOk", ok);
    }
}
