/*
 * Fetches the base account info using the "key_data" request from the intent and parses the reply
 * into a JsonRspGetBaseAccountInfoEntity. When the result is 0 and the returned account id matches
 * the current account, it updates the stored login account and copies the simple account fields
 * into the current Account. Whenever a reply arrives and parsing succeeds, the entity is broadcast
 * under "key_data". Any exception is logged and ends in finish(1001).
 */
package com.tencent.wbengine.mission;

import android.content.Intent;

import com.tencent.WBlog.cache.UserInfoSampleDao;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.wbengine.JsonProtocolManager;
import com.tencent.wbengine.Mission;
import com.tencent.wbengine.MissionUtil;
import com.tencent.wbengine.cannon.JsonReqLoginWeiboEntity;
import com.tencent.wbengine.cannon.JsonRspGetBaseAccountInfoEntity;
import com.tencent.weibo.cannon.Account;

public class MissionGetBaseAccountInfo extends Mission {

    private JsonReqLoginWeiboEntity request;

    private static final String TAG = "MissionGetBaseAccountInfo";
    private String action = null;

    public MissionGetBaseAccountInfo(Intent intent) {
        super(intent);
        if (intent != null) {
            action = intent.getAction();
            try {
                // A failed cast or read is only logged, leaving request null for execute.
                request = (JsonReqLoginWeiboEntity) intent.getSerializableExtra("key_data");
            } catch (Exception e) {
                DebugLog.logErrorWithThrowable(TAG, "MissionGetBaseAccountInfo failed to get parameters from intent: " + intent, e);
            }
        }
    }

    @Override
    public void execute() {
        try {
            String string = JsonProtocolManager.buildBaseAccountRequest(action, request);
            if (DebugLog.isDebugMode()) {
                DebugLog.logDebug(TAG, "MissionGetBaseAccountInfo " + "Success to get response: " + string);
            }

            if (string == null) {
                finish(1001);
                return;
            }

            // The reply text is parsed in this constructor, so a parsing error lands in the catch
            // below and calls finish(1001) with no broadcast.
            JsonRspGetBaseAccountInfoEntity account = new JsonRspGetBaseAccountInfoEntity(string);
            // A null current account, or a null simple account in a successful reply, makes the
            // check below throw. The catch then calls finish(1001) with no broadcast.
            Account currentAccount = appInterface.getAccountManager2().getAccount();
            
            // 只有返回的账号与当前账号一致时才保存基础资料
            if (account.result == 0 && account.simpleAccount.id.equals(currentAccount.id)) {
                saveBaseAccountInfo(account);
                UserInfoSampleDao.copySimpleAccountInto(currentAccount, account.simpleAccount);
            }
            // The broadcast happens even for a nonzero result or a mismatched id, so receivers
            // must check the entity's result themselves.
            intent.putExtra("key_data", account);
            MissionUtil.broadcast(intent);
        } catch (Exception e) {

            DebugLog.logErrorWithThrowable(TAG, "", e);
            finish(1001);
        }
    }
    
    /**
     * Reads the uin from one account manager and writes the returned id, nickname and face URL
     * through the other.
     */
    private void saveBaseAccountInfo(JsonRspGetBaseAccountInfoEntity account) {
        String uin = appInterface.getAccountManager2().getUserId();
        String id = account.simpleAccount.id;
        String name = account.simpleAccount.nickName;
        String iconUrl = account.simpleAccount.faceUrl;
        appInterface.getAccountManager().updateLoginAccount(uin, id, name, iconUrl);
    }

    @Override
    public void handleResponse() {

    }

}
