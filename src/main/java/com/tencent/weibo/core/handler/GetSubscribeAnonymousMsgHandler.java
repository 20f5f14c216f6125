/*
 * Serves command 813 lists of anonymous subscription sessions from the local cache where possible.
 * preprocess chooses between cache and server from obtainMode and pageFlag. Cached sessions are
 * converted by buildSubscribeMsgResponse and sent directly to the app's listener. onResponse
 * forwards server replies except in mode 2. Because afterResponse is empty, server replies are
 * never written to the cache here.
 */
package com.tencent.weibo.core.handler;

import com.tencent.WBlog.utils.DebugLog;
import com.tencent.WBlog.utils.JceUtils;
import com.tencent.weibo.cannon.AnonyMousSubscribeMsgInfo;
import com.tencent.weibo.cannon.anonymous.GetSubscribeAnonymousMsgRequest;
import com.tencent.weibo.cannon.anonymous.GetSubscribeAnonymousMsgResponse;
import com.tencent.weibo.core.WeiboService;
import com.tencent.weibo.core.db.MsgCacheDatabase;
import com.tencent.weibo.core.db.RoomData;
import com.tencent.weibo.core.messaging.ResponseSender;
import com.tencent.weibo.remote.FromAppRequest;
import com.tencent.weibo.remote.ToAppResponse;

import java.util.ArrayList;
import java.util.List;

public class GetSubscribeAnonymousMsgHandler extends BaseHandler {

	public GetSubscribeAnonymousMsgHandler(WeiboService service) {
		super(service);
	}

	@Override
	public int getCmdId() {
		return 813;
	}
	
	/**
	 * Converts each cached RoomData into one AnonyMousSubscribeMsgInfo and sends the reply with
	 * result code 0. The envelope fields are copied from the request as in the @-list handler.
	 */
	private void buildSubscribeMsgResponse(
			FromAppRequest req,
			GetSubscribeAnonymousMsgRequest jr,
			MsgCacheDatabase db,
			List<RoomData> RoomDatas,
			boolean latestMsg) {
		// The size log runs only in debug mode.
		if(DebugLog.isDebugMode()) {
			DebugLog.logDebug("getAnonymousAtMsgList", "use GetAnonyAtMsgListCmdHandler excuteByCache, msgWrapper size is :"+RoomDatas.size());
		}
		GetSubscribeAnonymousMsgResponse jResp = new GetSubscribeAnonymousMsgResponse();
		List<AnonyMousSubscribeMsgInfo> msgInfos = new ArrayList<AnonyMousSubscribeMsgInfo>();
				
		// With no sessions, msgList is never assigned, and hasGapEnd and hasNext keep their
		// defaults.
		if (RoomDatas.size() != 0){
			for (RoomData wrapper : RoomDatas) {
				AnonyMousSubscribeMsgInfo info = new AnonyMousSubscribeMsgInfo();
				info.lastMsg = wrapper.msg;
				info.originalMsg = wrapper.lastMsg;
				info.refAccountList = (ArrayList) wrapper.accounts;
				info.replay = wrapper.totalCount;
				info.comment = wrapper.flags;
				info.favor = wrapper.type;
				// Inserting at index 0 reverses the cache order, so the last session comes first.
				msgInfos.add(0, info);
			}
			// The cast holds because msgInfos was created as an ArrayList.
			jResp.msgList = (ArrayList<AnonyMousSubscribeMsgInfo>) msgInfos;
			
			if (latestMsg) {
				jResp.hasGapEnd = 0;
			}
			jResp.hasNext = 1;
		}
		
		ToAppResponse resp = new ToAppResponse();
		resp.resultCode = 0;
		resp.body =  JceUtils.encodeStruct(jResp);
		resp.status = req.flags;
		resp.tag = req.uin;
		resp.id = req.type;
		resp.request = req;
	
		ResponseSender.sendResponse(req.listener, resp);
	}
	
	@Override
	public FromAppRequest preprocess(FromAppRequest req) {
		GetSubscribeAnonymousMsgRequest jr = (GetSubscribeAnonymousMsgRequest)JceUtils.decodeStruct(req.payload, GetSubscribeAnonymousMsgRequest.class);
		byte obtainMode = req.extras.getByte("obtainMode");
		
		// Mode 1 answers from all cached sessions; a cache error asks the server. pageFlag 0 always
		// goes to the server. Otherwise, sessions older than refMsgTime answer locally, and an
		// empty result forwards the request.
		switch (obtainMode) {
		case 1:{
			MsgCacheDatabase db = null;
			try {
				// This cache is opened with the three-argument constructor and message type 0.
				db = new MsgCacheDatabase(this.getContext(), req.uin, (byte) 0);
				buildSubscribeMsgResponse(req, jr, db, db.getSessions(), true);					
			} catch (Exception e) {
				e.printStackTrace();
				return req;
			} finally {
				if (db != null) {
					db.close();
				}
			}
		}
			break;
		default:{
			if (jr.pageFlag != 0) {
				MsgCacheDatabase db = null;
				try {
					int lastMsgTime = jr.refMsgTime;
					db = new MsgCacheDatabase(this.getContext(), req.uin, (byte) 0);
					List<RoomData> RoomDatas = db.getSessionsBefore(lastMsgTime);
					if (RoomDatas.size() > 0) {
						// Mode 2 reads the cache but sends nothing. After a hit it still returns
						// null.
						if (obtainMode != 2) {
							buildSubscribeMsgResponse(req, jr, db, RoomDatas, false);
						}
						// 有直接读到的本地消息则刷新界面
					} else {
						// 没有找到任何数据，继续请求服务器
						return req;
					}					
				} catch (Exception e) {
					return req;
				} finally {
					if (db != null) {
						db.close();
					}
				}
			} else {
				return req;
			}
		}break;
		
		}		// end switch
		
		return null;
	}
	
	@Override
	public void onResponse(FromAppRequest req, ToAppResponse resp) {
		// ---普通请求，不论是否成功都返回界面---
		byte obtainMode = req.extras.getByte("obtainMode");
		if (obtainMode != 2) {
			ResponseSender.sendResponse(req.listener, resp);
		} 
		// Success calls afterResponse, which is empty here.
		if (resp.isSuccess()) {
			afterResponse(req, resp);
		}
	}

	/**
	 * Left empty, so successful server replies for this command leave the cache unchanged.
	 */
	@Override
	public void afterResponse(FromAppRequest req, ToAppResponse resp) {
	}

}
