/*
 * Loads the home recommendation timeline either from the local message cache or from the network,
 * chosen by reqType of the request read from the intent's "key_data" extra. The cache path reads
 * stored messages and builds a response with buildEntityFromCache. The network path builds the
 * request through JsonProtocolManager and parses and checks the reply, and on success writes it
 * back with cacheEntity. Both paths put the response back on the same intent under "key_data",
 * replacing the request object, and broadcast it.
 */
package com.tencent.wbengine.mission;

import android.content.Context;
import android.content.Intent;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.wbengine.JsonProtocolManager;
import com.tencent.wbengine.MissionUtil;
import com.tencent.wbengine.Mission;
import com.tencent.wbengine.cannon.JsonReqHomeRecEntity;
import com.tencent.wbengine.cannon.JsonRspHomeRecTLEntity;
import com.tencent.wbengine.cannon.JsonRspHomeRecTLEntity.RecMsgInfoEntity;
import com.tencent.weibo.cannon.Msg;
import com.tencent.weibo.core.db.MsgCacheDatabase;
import com.tencent.weibo.core.db.TimedMsg;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

public class HomeRecMission extends Mission {

    /**
     * Stays null when the intent is null; execute then fails on request.reqType, and its catch
     * ends the mission with 1001.
     */
    private JsonReqHomeRecEntity request;
    private String action = null;

    public HomeRecMission(Intent intent) {
        super(intent);
        if (intent != null) {
            action = intent.getAction();
            request = (JsonReqHomeRecEntity) intent.getSerializableExtra("key_data");
        }
    }

    @Override
    public void execute() {
        JsonRspHomeRecTLEntity response = null;
        try {
        	int getType = request.reqType;
        	Context context = MicroblogAppInterface.getInstance().getApplicationContext();
        	// reqType 0 reads the cache; any other value goes to the network.
        	if (getType == 0) { //从本地缓存中获取数据
        		// Opened for the request's uin and message type, and closed in finally even when
        		// reading or building fails.
        		MsgCacheDatabase msgDB = new MsgCacheDatabase(context, request.uin,
        				(byte)request.msgType, 0);
        		try {
        			List<TimedMsg> msgWrapper = msgDB.getMsgsOrderById();
        			response = buildEntityFromCache(request, msgDB, msgWrapper, true);
        		} finally {
        			msgDB.close();
        		}
        		response.parse2MsgList();
                intent.putExtra("key_data", response);
                MissionUtil.broadcast(intent);
        	} else { //从网络上获取数据
        		String json_resp = JsonProtocolManager.buildHomeRecRequest(action, request);
                if (DebugLog.isDebugMode()) {
                    DebugLog.logDebug(tag, "MissionGetAnonymousSendTime Success to get response: " + json_resp);
                }
                // A null reply ends with 1001, with nothing broadcast or cached.
                if (json_resp == null) {
                    finish(1001);
                    return;
                }
                response = new JsonRspHomeRecTLEntity(json_resp);
                // The entity is broadcast whatever its code and before cacheEntity runs, so
                // receivers get it before the database write. cacheEntity catches its own
                // exceptions, so a cache failure never reaches finish(1001).
                handleResultCode(response.result);
                intent.putExtra("key_data", response);
                MissionUtil.broadcast(intent);
                
                if (response != null && response.isSucc) {
                    cacheEntity(response);
                }
        	}
        } catch (Exception e) {
            DebugLog.logErrorWithThrowable(tag, "MissionHomeRecQuery failed with exception...", e);
            intent.putExtra("result", -1);
            finish(1001);
        }
    }
    
    /**
	 * 构建并返回一个JsonRspHomeRecTLEntity，并把缓存中的消息数据存入其中
	 *
	 */
	private JsonRspHomeRecTLEntity buildEntityFromCache(JsonReqHomeRecEntity request,
			MsgCacheDatabase msgdb,
			List<TimedMsg> msgWrapper,
			boolean fromCache) {
		
		if (DebugLog.isDebugMode()) {
			DebugLog.logDebug("getRecommendMsgList", "use getRecommendMsgListHandler excuteByCache, msgWrapper size is :" + msgWrapper.size());
		}
		// The three lists are always non-null, so an empty cache still yields empty lists that can
		// be iterated, with hasMore left at its default.
		JsonRspHomeRecTLEntity rspEntity = new JsonRspHomeRecTLEntity(null);
		RecMsgInfoEntity entity = new RecMsgInfoEntity();
		entity.refMsgList = new ArrayList<Msg>(); 
		entity.refAccountList = new ArrayList<>();
		entity.msgList = new ArrayList<Msg>();
		rspEntity.mEntity = entity;
		RecMsgInfoEntity mEntity = entity;
		if(msgWrapper.size() == 0) {
			return rspEntity;
		} else {
			LinkedHashSet<Long> msgGroups = new LinkedHashSet<Long>();
			TimedMsg mTimedMsg = null;
			Iterator<TimedMsg> it = msgWrapper.iterator();
			// Inserting at index 0 reverses the cache order: A, B, C from getMsgsOrderById becomes
			// C, B, A. Times go into an insertion-ordered set, so a repeated time is kept once;
			// the set then serves as the group keys for the referenced messages and accounts.
			while(it.hasNext()) {
				mTimedMsg = it.next();
				mEntity.msgList.add(0, mTimedMsg.msg);
				msgGroups.add(mTimedMsg.time);
			}
			
			mEntity.refMsgList.addAll(msgdb.getMsgsByGroups(msgGroups));
			mEntity.refAccountList.addAll(msgdb.getAccountsByGroups(msgGroups));
			mEntity.hasMore = 1;
			
			return rspEntity;
		}
	}

    @Override
    public void handleResponse() {
    }
	private void cacheEntity(JsonRspHomeRecTLEntity result) {
		try {
			Context context = MicroblogAppInterface.getInstance().getApplicationContext();
	        JsonReqHomeRecEntity request = this.request;
	        byte msgType = (byte)request.msgType;
			// Nothing is written when mList is null or empty.
			if (result.mList == null || result.mList.size() <= 0)
				return;

			MsgCacheDatabase msgCacheDatabase = null;
			try {
				RecMsgInfoEntity entity = result.mEntity;
				if (result.mList != null) {
					// The last index comes from mList: with 20 parsed entries, msgList.get(19)
					// gets the last bound. msgList needs at least that many entries, or get throws
					// and the outer catch prints it.
					entity.msgList.get(0).wallId = result.mEntity.first;
					entity.msgList.get(result.mList.size() - 1).wallId =  result.mEntity.last;
				}

				msgCacheDatabase =	 new MsgCacheDatabase(context, request.uin, msgType, 0);
				long firstMsgId = request.firstMsgTimestamp;
				// pageFlag 0 and 2 replace the cached contents with this page; 1 only reads the
				// earliest cached message for the debug log; other values write nothing.
				switch (request.pageFlag) {
				case 0:
					if (firstMsgId > 0) {
						msgCacheDatabase.replaceAll(true, entity.msgList, entity.refMsgList, entity.refAccountList, null);
					} else {
						msgCacheDatabase.replaceAll(true, entity.msgList, entity.refMsgList, entity.refAccountList, null);
					}
					break;
				case 2:
					msgCacheDatabase.replaceAll(true, entity.msgList, entity.refMsgList, entity.refAccountList, null);
					break;
				case 1:
					Msg last = msgCacheDatabase.getEarliestMsg();
					if (DebugLog.isDebugMode()) {
						DebugLog.logDebug("getRecommendMsgList", "use getRecommendMsgListHandler onActionApp, last.msgId is " 
								+ last.msgId + ", getRecommendMsgListRequest.lastMsgId is :" + request.lastMsgId);
					}
					break;
				default:
					break;
				}
			} finally {
				if (msgCacheDatabase != null)
					msgCacheDatabase.close();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
