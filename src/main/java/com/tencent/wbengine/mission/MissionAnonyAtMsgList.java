/*
 * Loads one page of anonymous @-message threads and broadcasts it as MsgItem objects on the
 * mission Intent. The constructor copies paging and source settings out of the Intent with
 * defaults. execute builds the page from sessions in the local message cache (source 0), or sends
 * a paged request when the source is anything else or the cache read throws. On the network path
 * it parses the JSON, broadcasts, and on a first-page response (pageFlag 0) replaces the cached
 * @-messages. Results travel back in the extras result, data, hasMore and msg, and failures end
 * with finish codes 1001, 1003 or 1004.
 */
package com.tencent.wbengine.mission;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.WBlog.feed.MsgItemConverter;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.protocol.ParameterEnums;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.weibo.core.db.MsgCacheDatabase;
import com.tencent.weibo.core.db.RoomData;
import com.tencent.wbengine.JsonProtocolManager;
import com.tencent.wbengine.Mission;
import com.tencent.wbengine.MissionException;
import com.tencent.wbengine.MissionUtil;
import com.tencent.wbengine.cannon.JsonRspAnonyAtMsgListEntity;

import java.util.ArrayList;
import java.util.List;

public class MissionAnonyAtMsgList extends Mission {
    public long lastMsgId;
    public int lastMsgTimestamp;
    public int pageFlag;
    public int pageSize;

    private int actionType;
    private int source;
    private String action = null;

    /**
     * Missing extras default to id and timestamp 0, the first-page flag, a page size of 10, action
     * 0 and source 1, so only an explicit source 0 reads the cache. A null Intent leaves every
     * numeric field at 0.
     */
    public MissionAnonyAtMsgList(Intent intent) {
        super(intent);
        if (intent != null) {
            action = intent.getAction();
            try {
                this.lastMsgId = intent.getLongExtra("lastMsgId", 0);
                this.lastMsgTimestamp = intent.getIntExtra("lastMsgTimestamp", 0);
                this.pageFlag = intent.getIntExtra("pageFlag", ParameterEnums.PageType.FIRST_PAGE.value());
                this.pageSize = intent.getIntExtra("pageSize", 10);
                this.actionType = intent.getIntExtra("action", 0);
                this.source = intent.getIntExtra("from", 1);
            } catch (Exception e) {
                DebugLog.logErrorWithThrowable("Mission", "MissionAnonyAtMsgList failed to get parameters from intent: " + intent, e);
            }
        }
    }

    @Override
    public void execute()
    {
        // Writing the parsed values back fills in the defaults, so receivers see source, action
        // and pageFlag even when the caller omitted them.
        this.intent.putExtra("from", this.source);
        this.intent.putExtra("action", this.actionType);
        this.intent.putExtra("pageFlag", this.pageFlag);
        ArrayList<MsgItem> msgItems = null;
        int hasmore = 0;
        MsgCacheDatabase db = new MsgCacheDatabase(context, appInterface.getUinString(), (byte)0);
        try{
            // source 0 reads from the local cache; on failure the network request below is used instead
            if (this.source == 0) {
                try {
                    List<RoomData> sessions = db.getSessions();
                    ArrayList<JsonRspAnonyAtMsgListEntity.AnonyAtMsg> anonyAtMsgs = new ArrayList<JsonRspAnonyAtMsgListEntity.AnonyAtMsg>();
                    hasmore = 1;
                    msgItems = null;
                    if (sessions != null && sessions.size() > 0) {
                        for (RoomData session : sessions) {
                            JsonRspAnonyAtMsgListEntity.AnonyAtMsg anonyAtMsg = new JsonRspAnonyAtMsgListEntity.AnonyAtMsg();
                            anonyAtMsg.lastMsg = session.msg;
                            anonyAtMsg.originalMsg = session.lastMsg;
                            anonyAtMsg.refAccountList = (ArrayList)session.accounts;
                            anonyAtMsg.retweetCount = session.totalCount;
                            anonyAtMsg.commentCount = session.flags;
                            anonyAtMsg.likeMsgCount = session.type;
                            // Inserting at index 0 reverses the session order returned by
                            // getSessions.
                            anonyAtMsgs.add(0, anonyAtMsg);
                        }
                        msgItems = null;
                        if (anonyAtMsgs.size() > 0) {
                            msgItems = convertMsgs(anonyAtMsgs);
                        }
                        this.intent.putExtra("data", msgItems);
                        hasmore = 1;
                        // A short page means nothing remains: with pageSize 10, four sessions give
                        // hasMore 0, while ten give 1.
                        if (anonyAtMsgs.size() < this.pageSize) {
                            hasmore = 0;
                        }
                    } else {
                        hasmore = 1;
                        msgItems = null;
                    }
                    this.intent.putExtra("hasMore", (byte)hasmore);
                    this.intent.putExtra("result", 0);
                    MissionUtil.broadcast(this.intent);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (db != null) {
                        db.close();
                    }
                }
            }

            String response = JsonProtocolManager.buildLastPagedRequest(this.action, this.lastMsgId, this.lastMsgTimestamp, this.pageFlag, this.pageSize);

            if (DebugLog.isDebugMode()) {
                DebugLog.logDebug("Mission", "MissionAnonyAtMsgList Success to get response: " + response);
            }
            // A null response ends with 1003 and a body that parses to null with 1001, each with
            // result -1.
            if (response == null) {
                this.intent.putExtra("result", -1);
                finish(1003);
                return;
            }
            JSONObject obj = JSON.parseObject(response);
            if (obj == null) {
                this.intent.putExtra("result", -1);
                finish(1001);
                return;
            }
            int result = obj.getIntValue("result");
            // handleResultCode sees every server result, including non-zero ones, before the early
            // return below.
            handleResultCode(result);
            String msg = obj.getString("msg");
            if (result != 0) {
                this.intent.putExtra("result", result);
                this.intent.putExtra("msg", msg);
                finish(1001);
                return;
            }
            JsonRspAnonyAtMsgListEntity entity = obj.getObject("info", JsonRspAnonyAtMsgListEntity.class);
            if (entity != null) {
                msgItems = convertMsgs(entity.msgList);
                // When info is absent, data is null and hasMore stays 0.
                hasmore = entity.hasMore;
            }

            this.intent.putExtra("data", msgItems);
            this.intent.putExtra("hasMore", (byte)hasmore);
            this.intent.putExtra("result", result);

            // The broadcast goes out before caching, so a cache write failure below is only
            // printed and does not change the result already sent.
            MissionUtil.broadcast(this.intent);

            if (entity == null) return;
            try {
                if (entity.msgList == null) return;
                if (entity.msgList.size() <= 0) return;

                try {
                    // Only the first page (pageFlag 0) replaces the cached @-messages; other pages
                    // are broadcast without being stored.
                    switch (this.pageFlag) {
                        case 0:{
                            db.replaceAtMsgs(true, entity.msgList);
                        }
                    }
                } finally {
                    if (db != null) {
                        db.close();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (MissionException e) {
            // MissionException ends with 1004; any other exception escaping the cache or network
            // steps ends with 1001, without setting result.
            DebugLog.logErrorWithThrowable("Mission", "MissionAnonyAtMsgList failed with exception...", e);
            finish(1004);
        } catch (Exception e) {
            DebugLog.logErrorWithThrowable("Mission", "MissionAnonyAtMsgList failed with exception...", e);
            finish(1001);
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    @Override
    public void handleResponse() {
    }

    /**
     * Always returns a list, empty for null or empty input, with one MsgItem per entry in input
     * order; originalMsg and lastMsg are passed in that order to the converter.
     */
    public ArrayList<MsgItem> convertMsgs(ArrayList<JsonRspAnonyAtMsgListEntity.AnonyAtMsg> anonyAtMsgs)
    {
        ArrayList<MsgItem> items = new ArrayList<MsgItem>();
        if ((anonyAtMsgs != null) && (!anonyAtMsgs.isEmpty())) {
            for (JsonRspAnonyAtMsgListEntity.AnonyAtMsg anonyAtMsg : anonyAtMsgs) {
                items.add(MsgItemConverter.buildMsgItemWithCounts(anonyAtMsg.originalMsg, anonyAtMsg.lastMsg,
                        anonyAtMsg.refAccountList, anonyAtMsg.retweetCount, anonyAtMsg.commentCount, anonyAtMsg.likeMsgCount));
            }
        }
        return items;
    }
}
