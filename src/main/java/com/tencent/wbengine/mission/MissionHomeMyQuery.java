/*
 * Serves the user's home timeline page, either from the local message cache or from the backend,
 * and keeps that cache in step with what the backend returns. execute branches on the request in
 * key_data: reqType 0 answers only from cache, and a next-page request tries cached messages older
 * than lastMsgTimestamp first. Every other request, or a next page with nothing cached, goes to
 * the network. Cached pages are turned into a response by buildTimeline, while network replies are
 * broadcast first and then written to the cache by cacheMessages. Results go out in the key_data
 * extra of the same Intent.
 */
package com.tencent.wbengine.mission;

import android.content.Context;
import android.content.Intent;

import com.tencent.WBlog.MicroblogApp;
import com.tencent.WBlog.protocol.ParameterEnums;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.wbengine.JsonProtocolManager;
import com.tencent.wbengine.Mission;
import com.tencent.wbengine.MissionUtil;
import com.tencent.wbengine.cannon.JsonReqHomeMyEntity;
import com.tencent.wbengine.cannon.JsonRspHomeMyTLEntity;
import com.tencent.weibo.cannon.Msg;
import com.tencent.weibo.cannon.anonymous.GetAnonymousTLMsgResponse;
import com.tencent.weibo.core.db.MsgCacheDatabase;
import com.tencent.weibo.core.db.TimedMsg;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class MissionHomeMyQuery extends Mission
{
    private JsonReqHomeMyEntity requestData;
    private String action = null;

    public MissionHomeMyQuery(Intent missionIntent) {
        super(missionIntent);
        if (missionIntent != null) {
            action = missionIntent.getAction();
            requestData = (JsonReqHomeMyEntity)missionIntent.getSerializableExtra("key_data");
        }
    }

    /**
     * Builds a response entity from cached rows. Messages are added at index 0, so the result is
     * in reverse order of msgWrapper, and the distinct timestamps, kept in first-seen order, are
     * the group keys used to fetch referenced messages and accounts. With rows present, hasMore is
     * set to 1 and, when isAfter, hasGapEnd to 0; an empty msgWrapper returns empty lists with
     * those fields untouched.
     */
    private JsonRspHomeMyTLEntity buildTimeline(MsgCacheDatabase db, List<TimedMsg> msgWrapper,boolean isAfter){
        if(DebugLog.isDebugMode()){
            DebugLog.logDebug("getAnonymousTLMsg", "use GetGetAnonymousTLMsgHandler excuteByCache, msgWrapper size is :"+msgWrapper.size());
        }

        JsonRspHomeMyTLEntity response =  new JsonRspHomeMyTLEntity((String)null);
        JsonRspHomeMyTLEntity.HomeMsgListEntity realResponse = new JsonRspHomeMyTLEntity.HomeMsgListEntity();
        realResponse.msgList = new ArrayList<>();
        realResponse.refMsgList = new ArrayList<>();
        realResponse.refAccountList = new ArrayList<>();
        response.mEntity = realResponse;

        if(msgWrapper.size() == 0){
            return response;
        }

        LinkedHashSet<Long> groupIds = new LinkedHashSet<Long>();
        for (TimedMsg timedMsg : msgWrapper)
        {
            realResponse.msgList.add(0, timedMsg.msg);
            // Two messages with the same time share one group key, because the set drops the
            // duplicate.
            groupIds.add(timedMsg.time);
        }
        realResponse.refMsgList.addAll(db.getMsgsByGroups(groupIds));
        realResponse.refAccountList.addAll(db.getAccountsByGroups(groupIds));
        if (isAfter)
            realResponse.hasGapEnd = 0;
        realResponse.hasMore = 1;

        return response;
    }

    @Override
    public void execute()
    {
        try
        {
            String response=null;
            boolean isNeedRequest=true;
            // A null requestData throws here and is caught below, setting result -1 and finishing
            // with 1001.
            if(requestData.reqType==0){
                MsgCacheDatabase db = null;
                try {
                    Context context = MicroblogApp.getInstance().getApplicationContext();
                    db = new MsgCacheDatabase(context, requestData.uin, (byte) requestData.msgType, 0L);
                    List<TimedMsg> firstPage = db.getRecentMsgs();
                    JsonRspHomeMyTLEntity temp=buildTimeline(db,firstPage,true);
                    temp.parse();
                    intent.putExtra("key_data", temp);

                    MissionUtil.broadcast(intent);

                    // The cache branch never falls through to the network, even when the cache is
                    // empty or reading it fails.
                    isNeedRequest = false;
                    DebugLog.logDebug(tag, "doMission firstPage.size:" + firstPage.size());
                } catch (Exception e) {
                    isNeedRequest = false;
                    DebugLog.logErrorWithThrowable(tag, "doMission failed to get msglist from cache", e);
                    GetAnonymousTLMsgResponse realResponse = new GetAnonymousTLMsgResponse();
                    realResponse.msgList = new ArrayList<>();
                    realResponse.refMsgList = new ArrayList();
                    realResponse.refAccountList = new ArrayList();
                    // On a cache failure no data is broadcast; result -1 and finish(1001) are the
                    // only signals.
                    intent.putExtra("result", -1);
                    finish(1001);

                } finally {
                    if (db != null) {
                        db.close();
                    }
                }
            }
            else
            if(requestData.pageFlag == ParameterEnums.PageType.NEXT_PAGE.value()){
                Context context = MicroblogApp.getInstance().getApplicationContext();
                MsgCacheDatabase db = new MsgCacheDatabase(context, requestData.uin, (byte) requestData.msgType ,0L);
                try {
                    List<TimedMsg> pageNext = db.getMsgsBefore(requestData.lastMsgTimestamp );

                    // Only a non-empty older page skips the request; an empty or null one falls
                    // through to the network. An exception here closes the database and reaches
                    // the outer catch, so no request is made.
                    if (pageNext != null && pageNext.size()!=0) {
                        JsonRspHomeMyTLEntity realResponse = buildTimeline(db, pageNext, true);
                        realResponse.parse();
                        this.intent.putExtra("key_data", realResponse);  // as timeline
                        MissionUtil.broadcast(intent);
                        isNeedRequest = false;
                    }
                } finally {
                    db.close();
                }
            }


            if(isNeedRequest) {
                response = JsonProtocolManager.buildHomeMyRequest(action, requestData);

                if (DebugLog.isDebugMode()) {
                    DebugLog.logDebug(tag, "MissionGetAnonymousSendTime Success to get response: " + response);
                }

                // A null response finishes with 1001 without setting result.
                if (response == null) {
                    finish(1001);
                } else {
                    JsonRspHomeMyTLEntity entity = new JsonRspHomeMyTLEntity(response);
                    // The entity is broadcast whatever its result code; caching only needs a
                    // non-null mEntity.
                    handleResultCode(entity.result);
                    intent.putExtra("key_data", entity);
                    MissionUtil.broadcast(intent);
                    JsonRspHomeMyTLEntity.HomeMsgListEntity realResponse = entity.mEntity;
                    if (realResponse != null) {
                        // An exception thrown while caching reaches the outer catch, which sets
                        // result -1 and finishes with 1001 after the page was already broadcast.
                        cacheMessages( realResponse);
                    }

                }
            }
        }
        catch (Exception e)
        {
            DebugLog.logErrorWithThrowable(this.tag, "MissionHomeMyQuery failed with exception...", e);
            this.intent.putExtra("result", -1);
            finish(1001);
        }
    }

    private void cacheMessages(JsonRspHomeMyTLEntity.HomeMsgListEntity realResponse) {
        MsgCacheDatabase db = null;
        try {
            db = new MsgCacheDatabase(context, requestData.uin,(byte) requestData.msgType ,0L);
            // Which write is made depends on the page and the gap flag; pageFlag values other than
            // 0 and 1 store nothing.
            switch (requestData.pageFlag) {
                case 0:
                    if (requestData.firstMsgId <= 0)
                    {
                        // first page
                        db.replaceAll(true, realResponse.msgList, realResponse.refMsgList, realResponse.refAccountList, null);
                    }
                    else
                    {
                        // hasGapEnd chooses the write. 0 replaces with true like a first page. 1
                        // replaces with false only when the newest cached message is the one the
                        // request started from, and otherwise saves. 2 saves, and any other value
                        // writes nothing.
                        if (realResponse.hasGapEnd == 0)
                        {
                            db.replaceAll(true, realResponse.msgList, realResponse.refMsgList, realResponse.refAccountList, null);
                        }
                        else if (realResponse.hasGapEnd == 1)
                        {
                            Msg last = db.getLatestMsg();
                            if (last.msgId == requestData.firstMsgId)
                                db.replaceAll(false, realResponse.msgList, realResponse.refMsgList, realResponse.refAccountList, null);
                            else
                                db.saveMsgs(realResponse.msgList, realResponse.refMsgList, realResponse.refAccountList, null);
                        }
                        else
                        {
                            if (realResponse.hasGapEnd == 2)
                                db.saveMsgs(realResponse.msgList, realResponse.refMsgList, realResponse.refAccountList, null);
                        }
                    }
                    if(DebugLog.isDebugMode()){
                        DebugLog.logDebug("getAnonymousTLMsg", "use GetGetAnonymousTLMsgHandler onActionApp hasGapEnd is"+realResponse.hasGapEnd);
                    }
                    break;
                case 1:
                    Msg last = db.getEarliestMsg();
                    if(DebugLog.isDebugMode()) {
                        DebugLog.logDebug("getAnonymousTLMsg", "use GetGetAnonymousTLMsgHandler onActionApp, last.msgId is " + last.msgId + ", getAnonymousTLMsgRequest.lastMsgId is :" + requestData.lastMsgId);
                    }
                    // When the earliest cached message is the one the request paged from,
                    // replaceAll(false) is used; otherwise the page is stored with saveMsgs.
                    if (last.msgId == requestData.lastMsgId) {
                        db.replaceAll(false, realResponse.msgList, realResponse.refMsgList, realResponse.refAccountList, null);
                    }else{
                        db.saveMsgs(realResponse.msgList, realResponse.refMsgList, realResponse.refAccountList, null);
                    }
            }
        } finally{
            if (db != null) {
                db.close();
            }
        }
    }

    @Override
    public void handleResponse()
    {
    }
}
