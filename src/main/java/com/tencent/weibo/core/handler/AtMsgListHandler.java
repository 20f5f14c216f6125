/*
 * Serves command 825 lists of messages from a local message cache when it can, and keeps that
 * cache in step with server replies. preprocess decodes the request and reads the obtainMode
 * extra. It then answers from the most recent cached messages, or from cached messages older than
 * refTime, or returns the request unchanged when the server is needed. After a cache hit it
 * returns null. onResponse passes server replies to the app unless obtainMode is 2. On success,
 * afterResponse writes the returned messages into the cache. Each cache access opens its own
 * MsgCacheDatabase and closes it in a finally block.
 */
package com.tencent.weibo.core.handler;

import com.tencent.WBlog.utils.JceUtils;
import com.tencent.weibo.cannon.anonymous.GetAtMsgListRequest;
import com.tencent.weibo.cannon.anonymous.GetAtMsgListResponse;
import com.tencent.weibo.core.WeiboService;
import com.tencent.weibo.core.db.MsgCacheDatabase;
import com.tencent.weibo.core.db.TimedMsg;
import com.tencent.weibo.core.messaging.ResponseSender;
import com.tencent.weibo.remote.FromAppRequest;
import com.tencent.weibo.remote.ToAppResponse;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class AtMsgListHandler extends BaseHandler {

	public AtMsgListHandler(WeiboService service) {
		super(service);
	}

	@Override
	public int getCmdId() {
		return 825;
	}
	
	/**
	 * Builds a reply from cached entries and sends it straight to the app's listener with result
	 * code 0. It copies flags, uin and type from the request into the envelope's status, tag and
	 * id.
	 */
	private void buildAtMsgResponse(
			FromAppRequest req,
			GetAtMsgListRequest jr,
			MsgCacheDatabase db,
			List<TimedMsg> msgWrapper,
			boolean latestMsg) {
		GetAtMsgListResponse jResp = new GetAtMsgListResponse();
		jResp.msgList = new ArrayList<>();
		jResp.refMsgList = new ArrayList<>();
		jResp.refAccountList = new ArrayList<>();
				
		if (msgWrapper.size() != 0) {
			// Times go into a LinkedHashSet, so a time shared by several entries is queried only
			// once, and times keep first-seen order.
			LinkedHashSet<Long> groupSet = new LinkedHashSet<Long>();
			for (TimedMsg wrapper : msgWrapper) {
				// Inserting at index 0 reverses the cache order: entries [a, b, c] become msgList
				// [c, b, a].
				jResp.msgList.add(0, wrapper.msg);
				groupSet.add(wrapper.time);
			}
			jResp.refMsgList.addAll(db.getMsgsByGroups(groupSet));
			jResp.refAccountList.addAll(db.getAccountsByGroups(groupSet));
			
			// hasGapEnd is set to 0 only on the recent-messages path, and hasNext is 1 whenever
			// there is at least one entry. With empty input all three lists go out empty and both
			// flags keep their defaults.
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
		GetAtMsgListRequest jr = (GetAtMsgListRequest)JceUtils.decodeStruct(req.payload, GetAtMsgListRequest.class);
		byte msgType = req.extras.getByte("msgType");
		// Types outside the accepted set skip the cache, and the request is returned unchanged.
		if (!isValidMsgType(null, msgType)) {
			return req;
		}
		byte obtainMode = req.extras.getByte("obtainMode");
		
		// Mode 1 answers only from the most recent cached messages; a cache error asks the server.
		switch (obtainMode) {
		case 1:{
			MsgCacheDatabase db = null;
			try {
				db = new MsgCacheDatabase(this.getContext(), req.uin, msgType, 0L);
				buildAtMsgResponse(req, jr, db, db.getRecentMsgs(), true);					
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
			// Navigation 0 always goes to the server. Any other value first tries messages older
			// than refTime.
			if (jr.navigation != 0) {
				MsgCacheDatabase db = null;
				try {
					int lastMsgTime = jr.refTime;
					db = new MsgCacheDatabase(this.getContext(), req.uin, msgType, 0L);
					List<TimedMsg> msgWrappers = db.getMsgsBefore(lastMsgTime);
					if (msgWrappers.size() > 0) {
						// Mode 2 reads the cache but sends nothing. After a hit it still returns
						// null.
						if (obtainMode != 2) {
							buildAtMsgResponse(req, jr, db, msgWrappers, false);
						}
						// 有直接读到的本地消息则刷新界面
					} else {
						// 没有找到任何数据，继续请求服务器
						return req;
					}					
				} catch (Exception e) {
					// 读取本地缓存失败，继续请求服务器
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
		// In mode 2 the reply is not forwarded to the app, but a successful reply still updates
		// the cache.
		if (obtainMode != 2) {
			ResponseSender.sendResponse(req.listener, resp);
		} 
		if (resp.isSuccess()) {
			afterResponse(req, resp);
		}
	}

	@Override
	public void afterResponse(FromAppRequest req, ToAppResponse resp) {
		try {
			// The outer try catches decode failures. The inner one catches cache failures and
			// makes sure the database is closed.
			GetAtMsgListRequest jr = (GetAtMsgListRequest)JceUtils.decodeStruct(req.payload, GetAtMsgListRequest.class);
			GetAtMsgListResponse jResp = (GetAtMsgListResponse)JceUtils.decodeStruct(resp.body, GetAtMsgListResponse.class);
			byte msgType = req.extras.getByte("msgType");
			if (!isValidMsgType(null, msgType)) {
				return;
			}
			// A null or empty msgList leaves the cache untouched.
			if(jResp.msgList == null || jResp.msgList.size() <= 0) {
				return;
			}
			
			MsgCacheDatabase db = null;
			try {
				db = new MsgCacheDatabase(this.getContext(), req.uin, msgType, 0L);
				// Navigation 1 calls replaceAll(false, …) when the cache's earliest message is the
				// reference message, and otherwise appends with saveMsgs. Navigation 0 calls
				// replaceAll(true, …) when firstMsgId is 0 or less, or when hasGapEnd is 0. When
				// hasGapEnd is 1, it calls replaceAll(false, …) if the cache's latest message
				// matches firstMsgId, and otherwise calls saveMsgs. When hasGapEnd is 2, it calls
				// saveMsgs. Other values write nothing.
				switch (jr.navigation) {
				case 1:
					if (db.getEarliestMsg().msgId == jr.refMsgId) {
						db.replaceAll(false, jResp.msgList, jResp.refMsgList, jResp.refAccountList, null);
					} else {
						db.saveMsgs(jResp.msgList, jResp.refMsgList, jResp.refAccountList, null);
					}
					break;
				case 0:
					if (jr.firstMsgId <= 0) {
						db.replaceAll(true, jResp.msgList, jResp.refMsgList, jResp.refAccountList, null);
						break;
					}
					if (jResp.hasGapEnd == 0) {
						db.replaceAll(true, jResp.msgList, jResp.refMsgList, jResp.refAccountList, null);
					} else if (jResp.hasGapEnd == 1) {
						if (db.getLatestMsg().msgId == jr.firstMsgId) {
							db.replaceAll(false, jResp.msgList, jResp.refMsgList, jResp.refAccountList, null);
						} else {
							db.saveMsgs(jResp.msgList, jResp.refMsgList, jResp.refAccountList, null);
						}
					} else if (jResp.hasGapEnd == 2) {
						db.saveMsgs(jResp.msgList, jResp.refMsgList, jResp.refAccountList, null);
					}
					break;
				default:
					break;
				}
			}
			catch (Exception ex) {
				ex.printStackTrace();
			}
			finally {
				if (db != null) {
					db.close();
				}
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Both callers pass null, so the result depends only on msgType: 2 passes, 1 fails.
	 */
	private boolean isValidMsgType(String targetAccountId, byte msgType) {
		return targetAccountId == null &&
				(msgType == 0 || msgType == 2 || msgType == 9 || 
						msgType == 10 || msgType == 11);
	}

}
