/*
 * Turns the shared AccountMgr into a whisper account. When userId is 0 it first registers uin,
 * userName and sex, with empty lbsData, and stores the userId, position and region from the reply.
 * It then fetches the settings for that userId and copies the nickname and inviteCode. The order
 * matters because the settings request needs the userId that registration gives back.
 */
package com.tencent.twisper.logic.missions;

import android.content.Intent;

import com.tencent.twisper.app.AccountMgr;
import com.tencent.twisper.logic.Mission;
import com.tencent.weibo.cannon.GetWhisperSettingRequest;
import com.tencent.weibo.cannon.GetWhisperSettingResponse;
import com.tencent.weibo.cannon.JceCmd;
import com.tencent.weibo.cannon.WhisperRegisterRequest;
import com.tencent.weibo.cannon.WhisperRegisterResponse;

/**
 * Makes the synced account a whisper user: registers it when it has no whisper id yet, then
 * loads its nickname and invite code. The reply carries isOk.
 */
public class CheckAccountMission extends Mission {

    public CheckAccountMission(Intent intent) {
        super(intent);
    }

    @Override
    protected void execute() {
        AccountMgr account = logic.getAccount();
        // isOk is preset to false, so the early return after a failed registration still leaves a
        // definite answer in the reply.
        result.putExtra("isOk", false);
        if (account.userId == 0) {
            WhisperRegisterRequest req = new WhisperRegisterRequest();
            req.uin = account.uin;
            req.userName = account.userName;
            req.sex = (byte) account.sex;
            req.lbsData = new byte[0];
            WhisperRegisterResponse rsp = request(JceCmd.WhisperRegister, req, WhisperRegisterResponse.class);
            // A null reply or a nonzero retCode returns before saveToPrefs. userId stays 0, so the
            // next run tries to register again.
            if (rsp == null || rsp.retCode != 0) {
                return;
            }
            account.userId = rsp.userId;
            account.latitude = rsp.latitude;
            account.longitude = rsp.longitude;
            account.region = rsp.regionCode;
        }
        GetWhisperSettingRequest req = new GetWhisperSettingRequest();
        req.userId = account.userId;
        GetWhisperSettingResponse rsp = request(JceCmd.GetWhisperSetting, req, GetWhisperSettingResponse.class);
        if (rsp != null && rsp.ret == 0) {
            // A successful reply without a setting keeps the current userName but still takes the
            // inviteCode.
            if (rsp.setting != null) {
                account.userName = rsp.setting.nickName;
            }
            account.inviteCode = rsp.inviteCode;
        }
        // The account is saved even when the settings fetch fails. For example, registration
        // succeeds and the settings request gets no reply: the new userId is kept and isOk is
        // false.
        account.saveToPrefs();
        result.putExtra("isOk", rsp != null && rsp.ret == 0);
    }
}
