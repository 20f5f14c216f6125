/*
 * Loads the list of anonymous private-message sessions, either from MsgCacheDatabase when the
 * "from" extra is 0 or from the server, and broadcasts the reply intent with result, data,
 * hasGapEnd and hasMore extras. On the local path, stored rooms are copied into
 * AnonyPrivateMsgInfo objects and converted with convertAnonyList; if that read throws, execution
 * continues into the server request. On the server path, a successful non-empty page is broadcast
 * first and then handed to saveSessions. saveSessions caches only first-page requests, choosing
 * between replacing and inserting by firstSessionId and hasGapEnd.
 */
package com.tencent.wbengine.mission;

import android.content.Intent;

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
import com.tencent.wbengine.cannon.JsonRspAnonyPrivateSessionListEntity;
import com.tencent.weibo.core.db.MsgCacheDatabase;
import com.tencent.weibo.core.db.RoomData;

import java.util.ArrayList;
import java.util.List;

/**
 * Get the list of anonymous private message sessions
 */
public class MissionAnonyPrivateSessionList extends Mission {
    
    /**
     * getStringExtra returns null when "firstSessionId" is absent. saveSessions treats null like
     * "" and takes the first-sync branch.
     */
    private String firstSessionId = "";
    /**
     * Together with firstSessionId, this forms the newest-end anchor sent to
     * buildRecommendPagedRequest; lastSessionId and lastMsgTimestamp form the oldest-end anchor.
     */
    private int firstUpdateTime;
    private String lastSessionId = "";
    private int lastMsgTimestamp = 0;
    private int pageFlag = 0;
    private int pageSize = 0;
    /**
     * The initial 1 applies only when the intent is null; otherwise the constructor reads
     * "isClear" with a default of 0.
     */
    private byte isClear = 1;
    private int actionType;
    private int fromType;
    private String intentAction = null;
    
    public MissionAnonyPrivateSessionList(Intent intent) {
        super(intent);
        if (intent != null) {
            intentAction = intent.getAction();
            try {
                firstSessionId = intent.getStringExtra("firstSessionId");
                firstUpdateTime = intent.getIntExtra("firstUpdateTime", 0);
                lastSessionId = intent.getStringExtra("lastSessionId");
                lastMsgTimestamp = intent.getIntExtra("lastMsgTimestamp", 0);
                isClear = intent.getByteExtra("isClear", (byte) 0);
                pageFlag = intent.getIntExtra("pageFlag", PageType.FIRST_PAGE.value());
                pageSize = intent.getIntExtra("pageSize", 10);
                actionType = intent.getIntExtra("action", 0);
                fromType = intent.getIntExtra("from", 1); // 与数据库交互，0
            } catch (Exception ex) {
                DebugLog.logErrorWithThrowable(tag, "MissionAnonyPrivateSessionList failed to get " + "parameters from intent: " + intent, ex);
            }
        }
    }

    @Override
    public void execute() {
        // These values are echoed into the reply so receivers can match it to their request.
        intent.putExtra("from", fromType);
        intent.putExtra("action", actionType);
        intent.putExtra("pageFlag", pageFlag);
        if (fromType == 0) {
            MsgCacheDatabase dbSession = null;
            try {
                ArrayList<PrivateMsgPageItem> pageItems = null;
                dbSession = new MsgCacheDatabase(context, appInterface.getWbid(),
                        (byte) 1);
                // The cursor's order decides the broadcast order, which the loop below reverses.
                List<RoomData> rooms = dbSession.getSessionsByUpdateTime();
                ArrayList<JsonRspAnonyPrivateSessionListEntity.AnonyPrivateMsgInfo> sessionList = new ArrayList<JsonRspAnonyPrivateSessionListEntity.AnonyPrivateMsgInfo>();
                if (rooms != null && rooms.size() > 0) {
                    for (RoomData room : rooms) {
                        JsonRspAnonyPrivateSessionListEntity.AnonyPrivateMsgInfo session = new JsonRspAnonyPrivateSessionListEntity.AnonyPrivateMsgInfo();
                        session.lastMsg = room.msg;
                        session.originalMsg = room.lastMsg;
                        // The raw cast needs room.accounts to be an ArrayList at runtime;
                        // otherwise ClassCastException reaches the catch and the server path runs.
                        session.refAccountList = (ArrayList) room.accounts;
                        session.sessionId = room.roomId;
                        session.sessionMsgUnReadCount = room.unreadCount;
                        // The room's priority serves as the session update time in the converted
                        // items.
                        session.sessionUpdateTime = room.priority;
                        // Inserting at index 0 reverses the order: rooms [A, B, C] become [C, B,
                        // A].
                        sessionList.add(0, session);
                    }
                    if (sessionList.size() > 0) {
                        pageItems = PrivateMsgConverter.convertAnonyList(sessionList);
                    }
                }
                // No stored rooms still reports result 0 and hasMore 1, with null data.
                intent.putExtra("result", 0);
                intent.putExtra("data", pageItems);
                intent.putExtra("hasGapEnd", (byte) 0);
                intent.putExtra("hasMore", (byte) 1);
                MissionUtil.broadcast(intent);
                // Returning here still runs the finally block, so the database is closed before
                // execute exits.
                return;
            } catch (Exception ex) {
                // a failed local read falls through to the server request below
                ex.printStackTrace();
            } finally {
                if (dbSession != null) {
                    dbSession.close();
                }
            }
        }
        try {
            // The response is the raw JSON text, or null, which ends the mission with 1003.
            String response = JsonProtocolManager.buildRecommendPagedRequest(intentAction,
                    firstSessionId, firstUpdateTime, lastSessionId, lastMsgTimestamp, pageFlag, pageSize, isClear);
            if (DebugLog.isDebugMode()) {
                DebugLog.logDebug("Mission", "MissionAnonyPrivateSessionList Success " + "to get response: " + response);
            }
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
                        JsonRspAnonyPrivateSessionListEntity sessionEntity =
                            jsonRoot.getObject("info", JsonRspAnonyPrivateSessionListEntity.class);
                        // Unlike the message list, a missing "info" object here ends the mission
                        // with 1001 and sends no data broadcast.
                        if (sessionEntity == null) {
                            intent.putExtra("result", result);
                            intent.putExtra("msg", msg);
                            finish(1001);
                        } else {
                            // Starting from an empty list means an empty page broadcasts an empty
                            // list rather than null.
                            ArrayList<PrivateMsgPageItem> data = new ArrayList<PrivateMsgPageItem>();
                            if (sessionEntity.sessionList != null && sessionEntity.sessionList.size() > 0) {
                                data = PrivateMsgConverter.convertAnonyList(sessionEntity.sessionList);
                            }
                            intent.putExtra("result", result);
                            intent.putExtra("data", data);
                            intent.putExtra("hasGapEnd", sessionEntity.hasGapEnd);
                            intent.putExtra("hasMore", sessionEntity.hasNext);
                            MissionUtil.broadcast(intent);
                            // An empty page is broadcast but never written, so the cached sessions
                            // stay as they were.
                            if (sessionEntity.sessionList != null && sessionEntity.sessionList.size() > 0) {
                                saveSessions(sessionEntity);
                            }
                        }
                    }
                }
            }
        } catch (MissionException ex) {
            DebugLog.logErrorWithThrowable("Mission", "MissionAnonyPrivateSessionList failed with " + "exception...", ex);
            finish(1004);
        } catch (Exception ex) {
            DebugLog.logErrorWithThrowable("Mission", "MissionAnonyPrivateSessionList failed with " + "exception...", ex);
            finish(1001);
        }
    }

    @Override
    public void handleResponse() {
    }

    /**
     * Only pageFlag 0 writes anything. With no firstSessionId, for example null or "", the server
     * list replaces the cached sessions. With a firstSessionId, hasGapEnd 0 also replaces them,
     * while any other hasGapEnd, for example 1, inserts the sessions beside the cached ones. Every
     * exception, including one from close, is printed and swallowed.
     */
    public void saveSessions(JsonRspAnonyPrivateSessionListEntity sessionEntity) {
        MsgCacheDatabase dbSession = null;
        try {
            dbSession = new MsgCacheDatabase(context, appInterface.getWbid(),
                (byte) 1);
            switch (pageFlag) {
                case 0:
                    if (firstSessionId == null || "".equals(firstSessionId)) {
                        // 第一次同步，这时候安心了，因为获取到乐第一条
                        dbSession.replacePrivateSessions(true, sessionEntity.sessionList);
                    } else {
                        if (sessionEntity.hasGapEnd == 0) { // 空洞结束再次刷新
                            dbSession.replacePrivateSessions(true, sessionEntity.sessionList);
                        } else {
                            // 已经同步了最新的一条数据，拿后分页开始拿的
                            dbSession.insertPrivateSessions(sessionEntity.sessionList);
                        }
                    }
                    break;
                // Older-page requests, for example pageFlag 1, are broadcast but not cached.
                default:
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (dbSession != null) {
                // close has its own try so that a failing close is printed instead of propagating
                // out of finally.
                try {
                    dbSession.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
