/*
 * Fetches one page of the list tied to message msgId, parses the JSON reply, and on a zero result
 * broadcasts the intent with lists, totals and flags. The type extra is echoed on every exit path,
 * so receivers can route a reply even when it failed. Failures call finish with 1004 for
 * MissionException and 1001 otherwise.
 */
package com.tencent.wbengine.mission;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.wbengine.JsonProtocolManager;
import com.tencent.wbengine.Mission;
import com.tencent.wbengine.MissionException;
import com.tencent.wbengine.MissionUtil;
import com.tencent.wbengine.cannon.BroadcastCommentList;
import com.tencent.wbengine.cannon.JsonRspBroadcastCommentList;

public class MissionBroadcastCommentList extends Mission {
	private String action;

	private long msgId;
	private long lastMsgId;
	private int lastMsgTimestamp;
	private byte pageFlag;
	private int pageSize;
	private int type;

	public MissionBroadcastCommentList(Intent intent) {
		super(intent);
        // With a null intent every field keeps its Java default and action stays null.
        if (intent != null) {
	        try {
	        	action = intent.getAction();
	        	msgId = intent.getLongExtra("msgId", 0);
	        	lastMsgId = intent.getLongExtra("lastMsgId", 0);
	    		lastMsgTimestamp = intent.getIntExtra("lastMsgTimestamp", 0);
	    		pageFlag = intent.getByteExtra("pageFlag", (byte) 0);
	    		pageSize = intent.getIntExtra("pageSize", 0);
	    		type = intent.getIntExtra("type", 0);
	        } catch (Exception e) {
	            DebugLog.logErrorWithThrowable(tag, "MissionBroadcastCommentList failed to get parameters from intent: " + intent, e);
	        }
        }
	}

	@Override
	public void execute() {
		try {
			// Returns the server's reply text; null means no reply was obtained.
			String respString = JsonProtocolManager.buildMsgPageRequest(action, msgId, lastMsgId, lastMsgTimestamp,
					      pageFlag, pageSize, type);

			if (respString == null) {
				intent.putExtra("result", -1);
				intent.putExtra("type", type);
				this.finish(1001);
				return;
			}

			JsonRspBroadcastCommentList rsp = null;
			if (respString != null) {
				rsp = JSON.parseObject(respString, JsonRspBroadcastCommentList.class);
			}

			if (rsp == null) {
				intent.putExtra("result", -1);
				intent.putExtra("type", type);
				this.finish(1001);
				return;
			}

			// Called for every parsed reply, whether its result is zero or not.
			this.handleResultCode(rsp.result);

			intent.putExtra("result", rsp.result);
			// msgId is echoed so a receiver can match the reply to the message it asked about.
			intent.putExtra("msgId", msgId);
			intent.putExtra("msg", rsp.msg);
			intent.putExtra("type", type);

			if(rsp.result != 0) {
				this.finish(1001);
				return;
			}

			BroadcastCommentList info = rsp.info;
			if (info != null) {
				intent.putExtra("msgList", info.msgList);
				intent.putExtra("refMsgList", info.refMsgList);
				intent.putExtra("refAccountList", info.refAccountList);
				intent.putExtra("hasMore", info.hasMore);
				intent.putExtra("total", info.total);
				// The flag goes under the lowercase key "isfilter", unlike the "isFilter" key used
				// by MissionBroadcast, so receivers must read this spelling.
				intent.putExtra("isfilter", info.isfilter);
			}

			MissionUtil.broadcast(intent);
		} catch (MissionException e) {
			DebugLog.logErrorWithThrowable(tag, "MissionBroadcastCommentList failed with exception...", e);
			intent.putExtra("result", -1);
			intent.putExtra("type", type);
			this.finish(1004);
		} catch (Exception e) {
			DebugLog.logErrorWithThrowable(tag, "MissionBroadcastCommentList failed with exception...", e);
			intent.putExtra("result", -1);
			intent.putExtra("type", type);
			this.finish(1001);
		}
	}

	@Override
	public void handleResponse() {
	}

	
}
