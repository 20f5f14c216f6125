/*
 * Loads one page of messages for an anonymous private session, either from the local
 * PrivateMsgStore when the "from" extra is 0 or from the server through a paged JSON request.
 * Either way it answers by broadcasting the intent it was built from, with result, data, hasMore,
 * hasGapEnd, isShield and sessionId extras added. The constructor copies the paging anchors out of
 * the intent, and execute uses them to build the request. After a successful server page is
 * broadcast, saveMessages writes it to the store, using pageFlag, the anchors and the server's
 * hasGapEnd to choose between saveRoom and updateRoomMsgs. Failures map to finish codes: 1003 for
 * no response, 1004 for MissionException, and 1001 otherwise.
 */
package com.tencent.wbengine.mission;

import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.WBlog.feed.PrivateMsgConverter;
import com.tencent.WBlog.model.PrivateMsgPageItem;
import com.tencent.WBlog.protocol.ParameterEnums.PageType;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.wbengine.JsonProtocolManager;
import com.tencent.wbengine.Mission;
import com.tencent.wbengine.MissionException;
import com.tencent.wbengine.MissionUtil;
import com.tencent.wbengine.cannon.JsonRspAnonyPrivateMsgListEntity;
import com.tencent.weibo.cannon.STPrivateMsg;
import com.tencent.weibo.core.db.PrivateMsgStore;
import com.tencent.weibo.core.db.RoomContent;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Get a list of anonymous private messages in the peer session
 */
public class MissionAnonyPrivateMsgList extends Mission {
    
    /**
     * getStringExtra replaces this "" with null when "sessionId" is absent; every later check uses
     * TextUtils.isEmpty, which treats null and "" alike.
     */
    private String privateSessionId = "";
    private long rootMsgId;
    private long firstMsgId;
    private int firstMsgTimestamp;
    private long lastMsgId;
    private int lastMsgTimestamp;
    /**
     * saveMessages handles only the values 0 and 1; any other value still fetches and broadcasts
     * but stores nothing.
     */
    private int pageFlag;
    private int pageSize;
    private int actionType;
    private int fromType;
    
    /**
     * Passed as the first argument of buildSessionPagedRequest, so the request is built from the
     * action of the incoming intent.
     */
    private String intentAction = null;
    
    public MissionAnonyPrivateMsgList(Intent intent) {
        super(intent);
        if (intent != null) {
            intentAction = intent.getAction();
            // If reading an extra throws, the error is logged and the fields read so far keep
            // their values; the rest stay at their defaults.
            try {
                privateSessionId = intent.getStringExtra("sessionId");
                rootMsgId = intent.getLongExtra("rootMsgId", 0);
                firstMsgId = intent.getLongExtra("firstMsgId", 0);
                firstMsgTimestamp = intent.getIntExtra("firstMsgTimestamp", 0);
                lastMsgId = intent.getLongExtra("lastMsgId", 0);
                lastMsgTimestamp = intent.getIntExtra("lastMsgTimestamp", 0);
                pageFlag = intent.getIntExtra("pageFlag", PageType.FIRST_PAGE.value());
                pageSize = intent.getIntExtra("pageSize", 10);
                actionType = intent.getIntExtra("action", 0);
                fromType = intent.getIntExtra("from", 1); // 与数据库交互，0
            } catch (Exception ex) {
                DebugLog.logErrorWithThrowable("Mission", "MissionAnonyPrivateMsgList failed to get parameters " + "from intent: " + intent, ex);
            }
        }
    }

    @Override
    public void execute() {
        // These values are echoed into the reply, so receivers can tell which request and page the
        // broadcast answers.
        intent.putExtra("from", fromType);
        intent.putExtra("action", actionType);
        intent.putExtra("pageFlag", pageFlag);
        if (fromType == 0) {
            byte isShield = 0;
            ArrayList<PrivateMsgPageItem> pageItems = null;
            // Stays "" unless a stored room with messages is found, in which case it becomes that
            // room's roomId.
            String sessionIdFalse = "";
            // With no session id there is nothing to look up, so the reply carries isShield 0, the
            // empty id and null data.
            if (TextUtils.isEmpty(privateSessionId)) {
                intent.putExtra("isShield", isShield);
                intent.putExtra("sessionId", privateSessionId);
                intent.putExtra("data", (Serializable) null);
            } else {
                // Opened with the account's wbid and type byte 1, the same arguments saveMessages
                // uses; the finally block closes it on every path.
                PrivateMsgStore databaseRoom = new PrivateMsgStore(context, appInterface.getWbid(),
                        (byte) 1);
                try {
                    RoomContent privateRoom = databaseRoom.getRoomContent(privateSessionId);
                    // An absent room and a room with no messages give the same reply: isShield 0,
                    // sessionId "" and null data.
                    if (privateRoom != null && privateRoom.msgs != null
                            && privateRoom.msgs.size() > 0) {
                        isShield = privateRoom.roomShield;
                        sessionIdFalse = privateRoom.roomId;
                        pageItems = PrivateMsgConverter.convertMsgListForOwner(
                            privateRoom.msgs, privateRoom.accounts);
                    }
                    // If getRoomContent or the conversion throws, the error is only printed; these
                    // three extras are then not set, but the broadcast below still goes out.
                    intent.putExtra("isShield", isShield);
                    intent.putExtra("sessionId", sessionIdFalse);
                    intent.putExtra("data", pageItems);
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    if (databaseRoom != null) {
                        databaseRoom.close();
                    }
                }
            }
            // Local replies report result 0, hasGapEnd 0 and hasMore 1, whatever the store held.
            intent.putExtra("result", 0);
            intent.putExtra("hasGapEnd", (byte) 0);
            intent.putExtra("hasMore", (byte) 1);
            MissionUtil.broadcast(intent);
            return;
        }
        try {
            String response = JsonProtocolManager.buildSessionPagedRequest(intentAction,
                    privateSessionId, rootMsgId, firstMsgId, firstMsgTimestamp, lastMsgId,
                    lastMsgTimestamp, pageFlag, pageSize);
            if (DebugLog.isDebugMode()) {
                DebugLog.logDebug("Mission", "MissionAnonyPrivateMsgList Success " + "to get response: " + response);
            }
            // A null response from the request builder ends the mission with code 1003 and result
            // -1.
            if (response == null) {
                intent.putExtra("result", -1);
                finish(1003);
            } else {
                JSONObject jsonRoot = JSON.parseObject(response);
                if (jsonRoot == null) {
                    intent.putExtra("result", -1);
                    finish(1001);
                } else {
                    int result = jsonRoot.getIntValue("result");
                    handleResultCode(result);
                    String msg = jsonRoot.getString("msg");
                    if (result != 0) {
                        intent.putExtra("result", result);
                        intent.putExtra("msg", msg);
                        finish(1001);
                    } else {
                        byte hasGapEnd = 0;
                        byte isShield = 0;
                        byte hasNext = 0;
                        ArrayList<PrivateMsgPageItem> pageItems = null;
                        JsonRspAnonyPrivateMsgListEntity listEntity = jsonRoot.getObject(
                                "info", JsonRspAnonyPrivateMsgListEntity.class);
                        // With no "info" object the broadcast still reports success, with
                        // hasGapEnd, hasMore and isShield all 0 and null data.
                        if (listEntity != null) {
                            hasGapEnd = listEntity.hasGapEnd;
                            hasNext = listEntity.hasNext;
                            isShield = listEntity.isShield;
                            pageItems = PrivateMsgConverter.convertMsgListForOwner(
                                listEntity.msgList, listEntity.refAccountList);
                            // A server-issued id is taken only when the request had none. For
                            // example, a request with "" and a response sessionId "abc" makes both
                            // the reply and the store use "abc"; an id already set is never
                            // overwritten.
                            if (TextUtils.isEmpty(privateSessionId)
                                    && !TextUtils.isEmpty(listEntity.sessionId)) {
                                privateSessionId = listEntity.sessionId;
                            }
                        }
                        intent.putExtra("hasGapEnd", hasGapEnd);
                        intent.putExtra("hasMore", hasNext);
                        intent.putExtra("isShield", isShield);
                        intent.putExtra("data", pageItems);
                        intent.putExtra("result", result);
                        intent.putExtra("sessionId", privateSessionId);
                        // The page is broadcast before saveMessages runs, so receivers get it
                        // before the store is written.
                        MissionUtil.broadcast(intent);
                        // Saving needs messages and a session id, because every store call below
                        // is keyed by privateSessionId.
                        if (listEntity != null
                                && listEntity.msgList != null && listEntity.msgList.size() > 0
                                && !TextUtils.isEmpty(privateSessionId)) {
                            saveMessages(listEntity);
                        }
                    }
                }
            }
        } catch (MissionException ex) {
            DebugLog.logErrorWithThrowable("Mission", "MissionAnonyPrivateMsgList failed with " + "exception...", ex);
            finish(1004);
        } catch (Exception ex) {
            DebugLog.logErrorWithThrowable("Mission", "MissionAnonyPrivateMsgList failed with " + "exception...", ex);
            finish(1001);
        }
    }

    @Override
    public void handleResponse() {
    }

    /**
     * Writes a server page into the store according to pageFlag. Its own exceptions are printed
     * and swallowed, so a failed save never changes the reply, which has already been broadcast.
     */
    protected void saveMessages(JsonRspAnonyPrivateMsgListEntity listEntity) {
        PrivateMsgStore store = null;
        try {
            store = new PrivateMsgStore(context, appInterface.getWbid(),
                    (byte) 1);
            switch (pageFlag) {
                case 0:
                    // firstMsgId 0 means the request had no anchor, so the page is saved with
                    // saveRoom(true, ...); hasGapEnd 0 leads to the same call.
                    if (firstMsgId <= 0) {
                        store.saveRoom(true, privateSessionId, listEntity.isShield,
                                listEntity.msgList, listEntity.refAccountList);
                    } else if (listEntity.hasGapEnd == 0) {
                        store.saveRoom(true, privateSessionId, listEntity.isShield,
                                listEntity.msgList, listEntity.refAccountList);
                    } else if (listEntity.hasGapEnd == 1) {
                        STPrivateMsg msg = store.getLatestMsg(privateSessionId);
                        // Example: with firstMsgId 500 and the latest stored message also 500, the
                        // page is saved through saveRoom(false, ...); if the latest stored message
                        // is 480, it goes through updateRoomMsgs instead.
                        if (firstMsgId == msg.msgId) {
                            if (listEntity.msgList != null && listEntity.msgList.size() > 0) {
                                store.saveRoom(false, privateSessionId, listEntity.isShield,
                                        listEntity.msgList, listEntity.refAccountList);
                            }
                        } else if (listEntity.msgList != null && listEntity.msgList.size() > 0) {
                                store.updateRoomMsgs(privateSessionId, listEntity.isShield,
                                listEntity.msgList, listEntity.refAccountList);
                        }
                    } else if (listEntity.hasGapEnd == 2
                            && listEntity.msgList != null && listEntity.msgList.size() > 0) {
                        store.updateRoomMsgs(privateSessionId, listEntity.isShield,
                                listEntity.msgList, listEntity.refAccountList);
                    }
                    break;
                case 1:
                    // Matching the earliest stored id against lastMsgId picks saveRoom,
                    // anchored at lastMsgId. Unlike case 0, the message list is not checked for
                    // emptiness here.
                    STPrivateMsg msg = store.getEarliestMsg(privateSessionId);
                    // Example: with lastMsgId 300 and the earliest stored message 300, saveRoom
                    // receives 300 as its extra anchor argument; any other earliest id sends the
                    // page to updateRoomMsgs.
                    if (msg.msgId == lastMsgId) {
                        store.saveRoom(false, privateSessionId, listEntity.isShield,
                                listEntity.msgList, listEntity.refAccountList, lastMsgId);
                    } else {
                        store.updateRoomMsgs(privateSessionId, listEntity.isShield,
                                listEntity.msgList, listEntity.refAccountList);
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (store != null) {
                store.close();
            }
        }
    }
}
