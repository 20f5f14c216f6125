/*
 * Loads a page of mention messages for the current account from the local message cache, from the
 * server, or from the cache with a server fallback, and reports it by broadcasting the mission's
 * intent. execute picks the source from the "from" and "action" extras and stores the parsed
 * entity in response. It then calls sendResult, which turns response into MsgItem lists through
 * fillResult and echoes the request parameters. When the data came from the server, updateCache
 * then merges it into the cache, choosing between replacing and appending from hasGapEnd and the
 * message ids at the cache edges. resultCode is shared state: execute resets it, fetchFromServer
 * may set it to 106, and sendResult keeps that value on failure.
 */
package com.tencent.wbengine.mission;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.feed.MsgItemConverter;
import com.tencent.WBlog.manager.msgitem.MsgItemProcessor;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.protocol.ParameterEnums;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.WBlog.utils.WBlogUtils;
import com.tencent.wbengine.JsonProtocolManager;
import com.tencent.wbengine.Mission;
import com.tencent.wbengine.MissionUtil;
import com.tencent.wbengine.cannon.AtMsgInfo;
import com.tencent.wbengine.cannon.JsonRspAtMsgListEntity;
import com.tencent.weibo.cannon.SimpleAccount;
import com.tencent.weibo.core.db.MsgCacheDatabase;
import com.tencent.weibo.core.db.TimedMsg;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class MissionAtMsgList extends Mission {

    /**
     * Built by fillResult from the response; together with hasNext, hasGapEnd and refAccountList
     * it is put into the outgoing intent only when the response result is 0.
     */
    private ArrayList<MsgItem> msgItems;
    private int hasNext;
    private int hasGapEnd;
    private ArrayList<SimpleAccount> refAccountList;

    private String action;
    private int pageType;
    private int msgType;
    /**
     * source 0 means cache only; any other value, including the default 1, allows a server
     * request.
     */
    private int source;
    /**
     * actionType 0 asks the server for the newest page; any other value first looks in the cache
     * for messages older than refTime, but updateCache only acts on 0 and 1.
     */
    private int actionType;
    private int pageSize;
    /**
     * refMsgId and firstMsgId are compared in updateCache with the oldest and newest cached ids to
     * decide whether a new page continues the cached run.
     */
    private long refMsgId;
    private int refTime;
    private long firstMsgId;
    private int firstMsgTimestamp;
    private int pageIndex;

    private JsonRspAtMsgListEntity response = null;
    /**
     * Set to -1 at the start of execute; 106 marks a null server reply and survives sendResult's
     * failure branch, while any other failure is reported as -1.
     */
    private int resultCode;

    public MissionAtMsgList(Intent intent) {
        super(intent);

        hasNext = 0;
        hasGapEnd = 0;

        // Without an intent every parameter keeps its Java default (0 or null), not the extra
        // defaults below.
        if (intent != null) {
            try {
                action = intent.getAction();
                pageType = intent.getIntExtra("pageType", ParameterEnums.PageType.FIRST_PAGE.value());
                msgType = intent.getIntExtra("msgType", ParameterEnums.MsgListType.MSG_ATME.value());
                source = intent.getIntExtra("from", 1);
                actionType = intent.getIntExtra("action", 0);
                pageSize = intent.getIntExtra("pageSize", 10);
                refMsgId = intent.getLongExtra("refMsgId", 0);
                refTime = intent.getIntExtra("refTime", 0);
                firstMsgId = intent.getLongExtra("firstMsgId", 0);
                firstMsgTimestamp = intent.getIntExtra("firstMsgTimestamp", 0);
                pageIndex = intent.getIntExtra("pageIndex", 0);
            } catch (Exception e) {
                DebugLog.logErrorWithThrowable(tag, "MissionAtMsgList failed to get parameters from intent: " + intent, e);
            }
        }
    }

    @Override
    public void execute() {
        // Reset before each run so a result or response left from an earlier run is not reported.
        resultCode = -1;
        response = null;

        try {
            boolean fetheredResponse = false;

            if (source == 0) {
                // 只从本地缓存读取
                response = loadAtMsgs(true);
                // An empty or unreadable cache still produces a reply built from a fresh entity
                // rather than a null response.
                if (response == null) {
                    response = new JsonRspAtMsgListEntity();
                }
                fetheredResponse = true;
                this.sendResult();
            } else {
                // 刷新
                if (actionType == 0) {
                    response = fetchFromServer();
                    if (response != null)
                        this.handleResultCode(response.result);
                    fetheredResponse = false;
                    // The result is broadcast before updateCache runs, so receivers get the page
                    // before the cache write.
                    this.sendResult();
                } else {
                    // Paging back: messages older than refTime are served from the cache when any
                    // exist, and the server is asked only when the cache has none.
                    response = loadAtMsgs(false);
                    if (response == null) {
                        response = fetchFromServer();
                        if (response != null)
                            this.handleResultCode(response.result);
                        fetheredResponse = false;
                    } else {
                        fetheredResponse = true;
                    }
                    this.sendResult();
                }

                // Only server data is written back; a page that came from the cache is not
                // rewritten.
                if (!fetheredResponse) {
                    // 需要更新本地数据库
                    this.updateCache(response);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Any exception still ends in a broadcast built from whatever response holds at that
            // point.
            this.sendResult();
        }

    }

    @Override
    public void handleResponse() {
    }

    private void sendResult() {
        // Success needs a non-null response with result 0; everything else takes the failure
        // branch.
        if (response != null && response.result == 0) {
            // 处理成功
            this.fillResult();
            resultCode = 0;

            intent.putExtra("hasNext", hasNext);
            intent.putExtra("hasGapEnd", hasGapEnd);
            intent.putExtra("msgItems", msgItems);
            intent.putExtra("refAccountList", refAccountList);
        } else { // NOTICE: 包括response == null 和 response.result != 0出错了
            if (resultCode != 106) {
                resultCode = -1;
            }
        }

        // These extras are set on both branches, so receivers can always match the reply to its
        // request by action, from, pageType and msgType.
        intent.putExtra("result", resultCode);
        intent.putExtra("action", actionType);
        intent.putExtra("from", source);
        intent.putExtra("pageType", pageType);
        intent.putExtra("msgType", msgType);

        MissionUtil.broadcast(intent);
    }

    private void fillResult() {
        // A new list on each call, so a later call does not append to an earlier page.
        msgItems = new ArrayList<MsgItem>();

        if (response.info != null) {

            AtMsgInfo info = response.info;
            if (info.msgList != null && !info.msgList.isEmpty()) {
                // Referenced messages and accounts are joined to the main messages here, and each
                // built item then goes through MsgItemProcessor in list order.
                msgItems.addAll(MsgItemConverter.buildMsgItems(info.msgList, info.refMsgList, info.refAccountList, null));
                for (int i = 0; i < msgItems.size(); i++) {
                    MsgItem item = msgItems.get(i);
                    MsgItemProcessor.processItem(item);
                }
            }

            this.hasNext = info.hasNext;
            this.hasGapEnd = info.hasGapEnd;
            if (info.refAccountList != null) {
                // The cast needs the list to be an ArrayList at run time; another List type throws
                // ClassCastException, which execute catches. When the list is null, the previous
                // refAccountList is kept.
                refAccountList = (ArrayList<SimpleAccount>) info.refAccountList;
            }
        }
    }

    /**
     * Reads cached messages for the current account and msgType: with true the most recent ones,
     * with false those before refTime. Returns null when the cache holds no matching messages or
     * any step throws, and closes the cache in every case.
     */
    private JsonRspAtMsgListEntity loadAtMsgs(boolean isRefresh) {
        JsonRspAtMsgListEntity entity = null;
        MsgCacheDatabase cache = null;
        try {

            String uin = String.valueOf(MicroblogAppInterface.getInstance().getAccountInfo().getUin());
            // msgType is narrowed to a byte here, so only its low 8 bits reach the cache.
            cache = new MsgCacheDatabase(this.context, uin, (byte) this.msgType, 0L);
            List<TimedMsg> tmsgs = null;
            if (isRefresh) {
                tmsgs = cache.getRecentMsgs();
            } else {
                tmsgs = cache.getMsgsBefore(refTime);
            }

            // A null list from the cache throws here and is caught below, giving the same null
            // result as an empty one.
            if (tmsgs.size() > 0) {
                entity = new JsonRspAtMsgListEntity();
                entity.result = 0;
                entity.info = new AtMsgInfo();
                entity.info.msgList = new ArrayList<>();
                entity.info.refMsgList = new ArrayList<>();
                entity.info.refAccountList = new ArrayList<>();

                LinkedHashSet<Long> groups = new LinkedHashSet<Long>();
                for (TimedMsg tmsg : tmsgs) {
                    // Each message is inserted at the front, which reverses the cache order:
                    // cached [A, B, C] becomes [C, B, A].
                    entity.info.msgList.add(0, tmsg.msg);
                    // Timestamps act as group keys; the LinkedHashSet drops repeats and keeps
                    // first-seen order, so times 5, 3, 3 give the groups {5, 3}.
                    groups.add(tmsg.time);
                }

                entity.info.refMsgList.addAll(cache.getMsgsByGroups(groups));
                entity.info.refAccountList.addAll(cache.getAccountsByGroups(groups));

                // A recent read reports no gap, and a read of older messages leaves hasGapEnd at
                // the entity's default. hasNext is 1 for all cache data, so the caller may ask for
                // another page even at the end of the cache.
                if (isRefresh) {
                    entity.info.hasGapEnd = 0;
                }
                entity.info.hasNext = 1;

            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cache != null) {
                cache.close();
            }
        }

        return entity;
    }

    /**
     * Sends the ref-page request and parses the returned JSON. A null reply sets resultCode to 106
     * and returns null; an exception while fetching or parsing returns null and leaves resultCode
     * unchanged.
     */
    private JsonRspAtMsgListEntity fetchFromServer() {
        JsonRspAtMsgListEntity entity = null;
        try {
            String respString = JsonProtocolManager.buildRefPageRequest(action,
                    pageIndex,
                    pageSize,
                    refTime,
                    refMsgId,
                    firstMsgTimestamp,
                    firstMsgId);
            if (DebugLog.isDebugMode()) {
                DebugLog.logDebug(tag, "MissionAtMsgList json:" + respString);
            }

            if (respString != null) {
                entity = JSON.parseObject(respString, JsonRspAtMsgListEntity.class);
            } else {
                this.resultCode = 106;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return entity;
    }

    /**
     * Writes a successful server page into the cache. Nothing happens for a null or failed entity,
     * a null info, or a msgType outside isCacheable's list.
     */
    private boolean updateCache(JsonRspAtMsgListEntity entity) {

        if (entity != null && entity.result == 0 && this.isCacheable(null, this.msgType)) {
            AtMsgInfo info = entity.info;

            if (info != null) {
                MsgCacheDatabase cache = null;

                ArrayList<MsgItem> items = new ArrayList<MsgItem>();
                // msgList is replaced by the result of matching it against the freshly built items
                // before anything is stored.
                items = MsgItemConverter.buildMsgItems(info.msgList, info.refMsgList, info.refAccountList, null);
                info.msgList = WBlogUtils.matchMsgsToItems(info.msgList, items);

                try {
                    String uin = String.valueOf(MicroblogAppInterface.getInstance().getAccountInfo().getUin());
                    cache = new MsgCacheDatabase(this.context, uin, (byte) this.msgType, 0L);
                    // Only actionType 0 (newest page) and 1 (older page) change the cache; other
                    // values skip every case.
                    switch (actionType) {
                        case 0:
                            // With no known newest message, the cache is replaced outright.
                            if (firstMsgId <= 0) {
                                cache.replaceAll(true, info.msgList, info.refMsgList, info.refAccountList, null);
                            } else {
                                if (info.hasGapEnd == 0) {
                                    // 没有更多的需要更新---删除,并插入
                                    cache.replaceAll(true, info.msgList, info.refMsgList, info.refAccountList, null);
                                } else if (info.hasGapEnd == 1) {
                                    // With hasGapEnd 1, the page is merged as contiguous only if
                                    // the cache's newest id equals firstMsgId. hasGapEnd values
                                    // other than 0, 1 and 2 leave the cache unchanged.
                                    if (cache.getLatestMsg().msgId == firstMsgId) {
                                        // 接着就是连续的，删除,并插入
                                        cache.replaceAll(false, info.msgList, info.refMsgList, info.refAccountList, null);
                                    } else {
                                        // 直接插入，不用删除
                                        cache.saveMsgs(info.msgList, info.refMsgList, info.refAccountList, null);
                                    }
                                } else if (info.hasGapEnd == 2) {
                                    cache.saveMsgs(info.msgList, info.refMsgList, info.refAccountList, null);
                                }
                            }
                            break;
                        case 1:
                            // For an older page, if the cache's oldest id is refMsgId the page
                            // continues the cached run and is merged with replaceAll(false);
                            // otherwise it is saved alongside.
                            if (cache.getEarliestMsg().msgId == refMsgId) {
                                cache.replaceAll(false, info.msgList, info.refMsgList, info.refAccountList, null);
                            } else {
                                cache.saveMsgs(info.msgList, info.refMsgList, info.refAccountList, null);
                            }
                            break;
                    }
                } finally {
                    // The cache is closed even when a step above throws; the exception itself
                    // still propagates to execute.
                    if (cache != null) {
                        cache.close();
                    }
                }

            }
        }

        return false;
    }

    private boolean isCacheable(String weiboAccount, int msgType) {
        // The account must be null, which updateCache always passes, and msgType must be 0, 2, 9,
        // 10 or 11.
        return weiboAccount == null && (msgType == 0 || msgType == 2
                || msgType == 9 || msgType == 10 || msgType == 11);
    }
}
