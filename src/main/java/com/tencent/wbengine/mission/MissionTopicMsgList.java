/*
 * Mission that fetches one page of a topic's messages and broadcasts the outcome on its intent.
 * The constructor copies the paging cursors, topic id and topic name from the intent. execute
 * calls fetchTopicMsgs, which parses the JSON from JsonProtocolManager.buildTopicPageRequest into
 * a JsonRspTopicMsgListEntity held in the shared response field. sendResult then reads that field.
 * On a result of 0, extractTopicInfo turns the entity's lists and counters into fields that are
 * attached as extras. Every other case still broadcasts, with result -1.
 */
package com.tencent.wbengine.mission;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.tencent.WBlog.feed.MsgItemConverter;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.protocol.ParameterEnums.PageType;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.wbengine.JsonProtocolManager;
import com.tencent.wbengine.Mission;
import com.tencent.wbengine.MissionUtil;
import com.tencent.wbengine.cannon.JsonRspTopicMsgListEntity;
import com.tencent.wbengine.cannon.Topic;
import com.tencent.wbengine.cannon.TopicMsgInfo;
import com.tencent.weibo.cannon.SimpleAccount;

import java.util.ArrayList;

public class MissionTopicMsgList extends Mission {
    private String intentAction;
    private int from;
    private int actionType;
    private int pageFlag;
    private int pageSize;
    private long lastMsgId;
    private int lastMsgTimestamp;
    private long firstMsgId;
    private int firstMsgTimestamp;
    private long topicId;
    private String topicName;
    
    
    /**
     * Output fields, written only by extractTopicInfo on a successful response and then copied
     * onto the intent by sendResult.
     */
    private ArrayList<MsgItem> msgItems;
    private int hasMore;
    private int isTopicExist;
    private int isTopicKept;
    private int total;
    private Topic topic;
    
    /**
     * fetchTopicMsgs sets this to 106 on failure, but sendResult overwrites it with -1 or 0 before
     * putting it on the intent.
     */
    private int resultCode;
    private JsonRspTopicMsgListEntity response = null;
    
    private ArrayList<SimpleAccount> refAccountList;

    public MissionTopicMsgList(Intent intent) {
        super(intent);
        if (null != intent) {
            try {
                intentAction = intent.getAction();
                // Defaults are: from 1, action 0, the first-page flag and a page size of 10. The
                // cursors and topicId default to 0, and topicName to null.
                from = intent.getIntExtra("from", 1);
                actionType = intent.getIntExtra("action", 0);
                pageFlag = intent.getIntExtra("pageFlag", PageType.FIRST_PAGE.value());
                pageSize = intent.getIntExtra("pageSize", 10);
                
                lastMsgId = intent.getLongExtra("lastMsgId", 0);
                lastMsgTimestamp = intent.getIntExtra("lastMsgTimestamp", 0);
                
                firstMsgId = intent.getLongExtra("firstMsgId", 0);
                firstMsgTimestamp = intent.getIntExtra("firstMsgTimestamp", 0);

                topicId = intent.getLongExtra("topicId", 0);
                topicName = intent.getStringExtra("topicName");
            } catch (Exception e) {
                DebugLog.logErrorWithThrowable(tag, "MissionTopicMsgList failed to get parameters from intent: " + intent, e);
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void execute() {
        // Reset at the start so that a second run never reuses the previous run's response.
        resultCode = -1;
        response = null;

        try {
            // Every action value, including 0, ends up in fetchTopicMsgs; actionType is only
            // echoed back in the broadcast.
            switch (actionType) {
            case 0:
                response = fetchTopicMsgs();
                break;

            default:
                response = fetchTopicMsgs();
                break;
            }
            
            if (response != null){
                handleResultCode(response.result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Called outside the try so a broadcast is sent even when fetching or result handling
        // throws.
        sendResult();
    }
    
    private void sendResult() {
        // A null response or any nonzero result gives result -1 with only the action, from and
        // pageFlag extras. For example, a parsed result of 3 still broadcasts, but with result -1.
        if (response == null || response.result != 0) {
            resultCode = -1;
        } else {
            extractTopicInfo();
            resultCode = 0;
            intent.putExtra("msgItems", msgItems);
            intent.putExtra("refAccountList", refAccountList);
            intent.putExtra("topic", topic);
            intent.putExtra("total", total);
            intent.putExtra("hasNext", hasMore);
            intent.putExtra("isTopicExist", isTopicExist);
            intent.putExtra("isTopicKept", isTopicKept);
        }
        intent.putExtra("result", resultCode);
        intent.putExtra("action", actionType);
        intent.putExtra("from", from);
        intent.putExtra("pageFlag", pageFlag);
        MissionUtil.broadcast(intent);
    }
    
    @SuppressWarnings("unchecked")
    private void extractTopicInfo(){
        // Starts as an empty list, so msgItems is empty rather than null when info or its msgList
        // is missing or empty.
        msgItems = new ArrayList<MsgItem>();
        TopicMsgInfo info = response.info;
        if (info != null) {
            if(null != info.msgList && !info.msgList.isEmpty()){
                msgItems = MsgItemConverter.buildMsgItems(info.msgList, info.refMsgList, info.refAccountList);
            }
            
            hasMore = info.hasMore;
            isTopicKept = info.isTopicKept;
            isTopicExist = info.isTopicExist;
            total = info.total;
            topic = info.topic;
            
            // Only an ArrayList instance is kept, because both the field and the extra use that
            // type; any other list type leaves refAccountList unchanged.
            if (info.refAccountList instanceof ArrayList) {
                refAccountList = (ArrayList<SimpleAccount>)info.refAccountList;
            }
        }
    }
    
    private JsonRspTopicMsgListEntity fetchTopicMsgs(){
        try {
            String json = JsonProtocolManager.buildTopicPageRequest(
                    intentAction, topicId, topicName, pageFlag, pageSize,
                    lastMsgTimestamp, lastMsgId,
                    firstMsgTimestamp, firstMsgId);
            
            if (DebugLog.isDebugMode()){
                DebugLog.logDebug(tag, "MissionTopicMsgList json:" + json);
            }
            
            // A null JSON string sets resultCode to 106 and returns null, which sendResult reports
            // as result -1. A parse exception does the same through the catch below.
            if (json != null) {
                JsonRspTopicMsgListEntity entity = JSON.parseObject(
                        json, JsonRspTopicMsgListEntity.class);
                return entity;
            } else {
                resultCode = 106;
            }
        } catch (Exception e) {
            e.printStackTrace();
            resultCode = 106;
        }
        return null;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void handleResponse() {
        
    }

}
