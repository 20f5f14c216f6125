/*
 * Fetches one page of kept messages from the network and broadcasts them as MsgItem objects
 * together with paging state. execute resets the outcome and calls requestKeepMsgList, which
 * builds the request from the paging fields and parses the JSON with fastjson. It then handles the
 * result code and always calls sendResult. sendResult converts the reply through fillMsgItems only
 * when the result is 0, and in every case echoes result, action, from and pageFlag back on the
 * intent.
 */
package com.tencent.wbengine.mission;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.tencent.WBlog.feed.MsgItemConverter;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.protocol.ParameterEnums;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.wbengine.JsonProtocolManager;
import com.tencent.wbengine.MissionUtil;
import com.tencent.wbengine.Mission;
import com.tencent.wbengine.cannon.JsonRspKeepMsgListEntity;
import com.tencent.wbengine.cannon.KeepMsgInfo;

import java.util.ArrayList;

public class KeepMsgListMission extends Mission {
	private JsonRspKeepMsgListEntity response = null;
	private int result;
	private int from;
	private int hasNext = 0;
	private int actionType;
	private String action ;
	private int pageFlag;
	private int pageSize;
	private long lastMsgId;    
	private long firstMsgId;
	private int lastMsgTimestamp;
	private int firstMsgTimestamp;
	
	/**
	 * Rebuilt by fillMsgItems on each successful send; it stays empty when the reply has no info
	 * or no messages.
	 */
	private ArrayList<MsgItem> msgItems ;// MAIN DATA.

	public KeepMsgListMission(Intent intent) {
		super(intent);
		if (intent != null) {
			try {
				action = intent.getAction();
				from = intent.getIntExtra("from", 1);
				actionType = intent.getIntExtra("action", 0);
				// pageFlag defaults to the first-page value, and these paging bounds go unchanged
				// to the request builder.
				pageFlag = intent.getIntExtra("pageFlag", ParameterEnums.PageType.FIRST_PAGE.value());
				pageSize = intent.getIntExtra("pageSize", 10);
				lastMsgId = intent.getLongExtra("lastMsgId", 0);
				lastMsgTimestamp = intent.getIntExtra("lastMsgTimestamp", 0);
				firstMsgId = intent.getLongExtra("firstMsgId", 0);
				firstMsgTimestamp = intent.getIntExtra("firstMsgTimestamp", 0);
			} catch (Exception e) {
				DebugLog.logErrorWithThrowable(tag, "MissionKeepMsgList failed to get parameters from intent: " + intent, e);
			}
		}
	}

	@Override
	public void execute() {
		result = -1;
		response = null;

		try {
	        //请求
			if(actionType == 0) {
				response = requestKeepMsgList();
			} else {
				response= requestKeepMsgList();
			}
			// A null response skips the result-code check and leads sendResult to report -1.
			if (response != null) {
				super.handleResultCode(response.result);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		sendResult();
	}

	@Override
	public void handleResponse() {
		
	}

	private void sendResult() {
		// Only result 0 counts as success. Any other code, or a failed request, is sent as -1
		// without the msgItems or hasNext extras.
		if (response != null && response.result == 0) {
			fillMsgItems();
			result = 0;
			intent.putExtra("msgItems", msgItems);
			intent.putExtra("hasNext", hasNext);//是否还有下一页
		} else {
			result = -1;
		}

		intent.putExtra("result", result);
		intent.putExtra("action", actionType);
		intent.putExtra("from", from);
		intent.putExtra("pageFlag", pageFlag);
		MissionUtil.broadcast(intent);
	}

	private void fillMsgItems() {
		msgItems = new ArrayList<MsgItem>();

		if (response.info != null) {
			KeepMsgInfo keepMsgInfo = response.info;
			if (keepMsgInfo.msgList != null
					&& !keepMsgInfo.msgList.isEmpty()) {
				msgItems = MsgItemConverter.buildMsgItems(keepMsgInfo.msgList, 
						keepMsgInfo.refMsgList, 
						keepMsgInfo.refAccountList);
				for (MsgItem i : msgItems) {
					// Each shown message id is added to the kept (favourite) ids, which ignore
					// duplicates.
					appInterface.getAccountManager2().addFavorite(i.msgId);
				}
			}
			// hasNext mirrors the reply's hasMore even when the message list is empty; it stays 0
			// when info is null.
			hasNext = keepMsgInfo.hasMore;
		}
	}

	/*从网络获取数据*/
	private JsonRspKeepMsgListEntity requestKeepMsgList() {
		String json = null;
		try {
			json = JsonProtocolManager.buildFirstPageRequest(action, pageFlag, pageSize, lastMsgTimestamp, 
					lastMsgId, firstMsgTimestamp, firstMsgId);
			if (DebugLog.isDebugMode()) {
				DebugLog.logDebug(tag, "MissionKeepMsgList json:" + json);
			}
			// A null reply or a parse exception returns null, which execute passes on to
			// sendResult.
			if (json == null) {
				result = 106;
				return null;
			}
			//转换成rsp对象
			return JSON.parseObject(json, JsonRspKeepMsgListEntity.class);
		} catch (Exception e) {
			e.printStackTrace();
			result = 106;
			return null;
		}
	}
}
