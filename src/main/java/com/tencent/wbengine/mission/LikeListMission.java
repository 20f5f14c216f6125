/*
 * Fetches one page of the accounts that liked a message and broadcasts it. The constructor reads
 * the message id and the paging cursor from intent extras. execute builds the request and parses
 * the reply with fastjson; on result 0 it copies the account list and the next-page cursor
 * (accountId, pageTime, hasMore, total) onto the intent. Failure paths set result to -1 or to the
 * server code and end with finish rather than the broadcast call.
 */
package com.tencent.wbengine.mission;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.wbengine.JsonProtocolManager;
import com.tencent.wbengine.MissionException;
import com.tencent.wbengine.MissionUtil;
import com.tencent.wbengine.Mission;
import com.tencent.wbengine.cannon.JsonRspLikeList;
import com.tencent.wbengine.cannon.LikeList;

public class LikeListMission extends Mission {
	/*
	 * 喜欢的人列表 数据接口-喜欢的人列表
	 */
	
	private String action ;
	private long msgId;         //喜欢人列表所对应的消息ID
	private String accountId;   //上一页最后一行的账户ID
	private int pageTime;       //上一页最后一行的更新时间
	private byte pageFlag;      //标示首页、向上搜索、向下搜索等
    private int pageSize;    
	
    public LikeListMission(Intent intent) {
		super(intent);
		if (intent != null) {
			try {
				action = intent.getAction();
				msgId = intent.getLongExtra("msgId", 0);
				accountId = intent.getStringExtra("accountId");
				pageTime = intent.getIntExtra("pageTime", 0);
				pageFlag = intent.getByteExtra("pageFlag", (byte)0);
				pageSize = intent.getIntExtra("pageSize", 0);
			} catch (Exception e) {
				DebugLog.logErrorWithThrowable(tag, "MissionLikeList failed to get parameters from intent: " + intent, e);
			}
		}
	}

	@Override
	public void execute() {
		try {
			String json_resp = JsonProtocolManager.buildAccountTimePageRequest(action, msgId, accountId, pageTime,
					pageFlag, pageSize);
			if (json_resp == null) {
				intent.putExtra("result", -1);
				finish(1001);
				return;
			}
			JsonRspLikeList response = null;
			if (json_resp != null) {
				response = JSON.parseObject(json_resp, JsonRspLikeList.class);
			}
			if (response == null) {
				intent.putExtra("result", -1);
				finish(1001);
				return;
			}
			// result, msgId and msg are put before the code check, so they are on the intent even
			// when a non-zero code ends the mission with 1001.
			handleResultCode(response.result);
			intent.putExtra("result", response.result);
			intent.putExtra("msgId", msgId);
			intent.putExtra("msg", response.msg);
			if (response.result != 0) {
				finish(1001);
				return;
			}
			// A successful reply without info is still broadcast, just without the list and cursor
			// extras.
			if (response.info != null) {
				LikeList likeList = response.info; 
				intent.putExtra("refAccountList", likeList.refAccountList);
				intent.putExtra("hasMore", likeList.hasMore);
				intent.putExtra("total", likeList.total);
				intent.putExtra("accountId", likeList.accountId);
				intent.putExtra("pageTime", likeList.pageTime);
			}
			MissionUtil.broadcast(intent);
		} catch (MissionException ex) {
			DebugLog.logErrorWithThrowable(tag, "MissionBroadcastCommentList failed with exception...", ex);
			intent.putExtra("result", -1);
			finish(1004);
		} catch (Exception ex) {
			DebugLog.logErrorWithThrowable(tag, "MissionLikeList failed with exception...", ex);
			intent.putExtra("result", -1);
			finish(1001);
		}
	}

	@Override
	public void handleResponse() {
		
	}
}
