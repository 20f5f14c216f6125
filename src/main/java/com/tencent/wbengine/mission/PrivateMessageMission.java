/*
 * Sends one private message. The constructor reads the action, a PrivateMsgPostItem and an
 * anonymous flag from the intent, and execute passes them with a fixed send mode to
 * JsonProtocolManager, which returns the response JSON. execute then copies the post item's fake
 * fields onto the same intent and checks the result. A zero result turns the first entry of
 * info.msgList and the info.refAccountList accounts into a PrivateMsgPageItem and broadcasts the
 * intent. A null or unparsable response, a nonzero result or a general exception ends with
 * finish(1001); a MissionException ends with finish(1004).
 */
package com.tencent.wbengine.mission;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tencent.WBlog.feed.PrivateMsgConverter;
import com.tencent.WBlog.model.PrivateMsgPageItem;
import com.tencent.WBlog.model.PrivateMsgPostItem;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.wbengine.JsonProtocolManager;
import com.tencent.wbengine.Mission;
import com.tencent.wbengine.MissionException;
import com.tencent.wbengine.MissionUtil;
import com.tencent.weibo.cannon.Msg;
import com.tencent.weibo.cannon.SimpleAccount;

import java.util.ArrayList;

/**
 * 发送私信
 *
 */
public class PrivateMessageMission extends Mission {
    // 日志tag
    protected static String logTag = "MissionPulishPrivateMsg";
    private String action = null;
    private PrivateMsgPostItem msgPostItem;
    // 是否匿名
    private byte anonymousFlag;
    /**
     * Fixed send mode handed unchanged to buildPrivateMsgRequest.
     */
    private String sendMode = "7";

    public PrivateMessageMission(Intent intent) {
        super(intent);
        if (intent != null) {
            action = intent.getAction();
            try {
                // A missing or wrongly typed extra is caught and logged, which leaves msgPostItem
                // null; execute reads its fields and so needs it set.
                msgPostItem  = (PrivateMsgPostItem) intent.getSerializableExtra("msgPostItem");
                if (msgPostItem != null) {
                    // The anonymous flag is read only when msgPostItem is present; otherwise it
                    // keeps its default of 0.
                    anonymousFlag = intent.getByteExtra("isAnonymous", (byte)0);
                }
            } catch (Exception e) {
                DebugLog.logErrorWithThrowable("Mission", "MissionPulishPrivateMsg failed to get parameters from intent: " + intent, e);
            }
        }
    }

    @Override
    public void execute() {
        try {
            String responseJson = JsonProtocolManager.buildPrivateMsgRequest(action, anonymousFlag, sendMode, msgPostItem);
            if (DebugLog.isDebugMode()) {
                DebugLog.logDebug("Mission", "MissionPulishPrivateMsg Success to get response: " + responseJson);
            }
            // These fake fields are put on the intent before the response is checked, so they are
            // present on every path that follows, failures included.
            intent.putExtra("fakeMsgId", msgPostItem.fakeMsgId);
            intent.putExtra("isFakeVip", msgPostItem.isFakeVip);
            intent.putExtra("fakeAccountFaceUrl", msgPostItem.fakeAccountFaceUrl);
            intent.putExtra("accountId", msgPostItem.accountId);
            intent.putExtra("content", msgPostItem.content);
            
            if (responseJson == null) {
                intent.putExtra("result", -1);
                finish(1001);
            } else {
                // A non-null response that does not parse to an object takes the same path as a
                // null one: result -1 and finish(1001).
                JSONObject resultObj = JSON.parseObject(responseJson);
                if (resultObj == null) {
                    intent.putExtra("result", -1);
                    finish(1001);
                } else {
                    // With fastjson, a missing "result" reads as 0, so a response without that key
                    // takes the success branch.
                    int result = resultObj.getIntValue("result");
                    String msg = resultObj.getString("msg");
                    if (DebugLog.isDebugMode()) {
                        DebugLog.logDebug(logTag, "msg = " + msg + " result = " + result);
                    }
                    if (result != 0) {
                        intent.putExtra("result", result);
                        intent.putExtra("msg", msg);
                        finish(1001);
                    } else {
                        JSONObject responseObj = resultObj.getJSONObject("info");
                        // 保存info中参数吧
                        JSONArray msgList = responseObj.getJSONArray("msgList");
                        Msg msgItem = null;
                        // Only the first message of msgList is used; when the list is absent or
                        // empty, msgItem stays null and is still passed to the converter.
                        if (msgList!= null && msgList.size() > 0) {
                            msgItem = msgList.getObject(0, Msg.class);
                        }
                        // 保存info中参数吧
                        JSONArray refAccountListArray = responseObj.getJSONArray("refAccountList");
                        // Each refAccountList entry becomes a SimpleAccount; if the array is
                        // absent, the list stays empty rather than null.
                        ArrayList<SimpleAccount> refAccountList = new ArrayList<SimpleAccount>();
                        if (refAccountListArray != null) {
                            for (int i = 0 ;i < refAccountListArray.size(); i++) {
                                  refAccountList.add(refAccountListArray.getObject(i, SimpleAccount.class));
                            }
                        }
                        
                        // A missing isShield reads as 0 and is broadcast as isBeShield.
                        byte iShield = responseObj.getByteValue("isShield");
                        String sessionId = responseObj.getString("sessionId");
                        
                        PrivateMsgPageItem pageItem = PrivateMsgConverter.convertMsg(msgItem, refAccountList);
                        intent.putExtra("result", result);
                        intent.putExtra("data", pageItem);
                        intent.putExtra("isBeShield", iShield);
                        intent.putExtra("sessionId", sessionId);
                        
                        MissionUtil.broadcast(intent);
                    }
                }
            } 
        } catch (MissionException me) {
              DebugLog.logErrorWithThrowable("Mission", "MissionPulishPrivateMsg failed with exception...", me);
              // A MissionException ends with 1004 and skips every step after the point where it
              // was thrown; any other exception ends with 1001.
              finish(1004);

        } catch (Exception e) {
              DebugLog.logErrorWithThrowable("Mission", "MissionPulishPrivateMsg failed with exception...", e);
              finish(1001);

        }
    }

    @Override
    public void handleResponse() {
    }

}
