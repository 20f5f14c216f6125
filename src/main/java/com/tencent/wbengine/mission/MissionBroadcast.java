/*
 * Requests one page of a message list with the paging parameters from the intent, parses the JSON
 * reply, and on a zero result broadcasts the intent with the lists, total and flags added.
 * Failures end with finish: 1004 for MissionException and 1001 for everything else, with "result"
 * set to -1 or to the server's code.
 */
package com.tencent.wbengine.mission;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.wbengine.JsonProtocolManager;
import com.tencent.wbengine.Mission;
import com.tencent.wbengine.MissionException;
import com.tencent.wbengine.MissionUtil;
import com.tencent.wbengine.cannon.Broadcast;
import com.tencent.wbengine.cannon.JsonRspBroadcast;

public class MissionBroadcast extends Mission {

	private String action;

	private int pageType;
	private String guestAccount;
	private long lastMsgId;
	private int lastMsgTimestamp;
	private byte pageFlag;
	private int pageSize;
	private int contentType;

	private int msgType;

	/**
	 * Echoed back as the "seq" extra so a receiver can tell replies to separate requests apart.
	 */
	private int missionSeq;

	public MissionBroadcast(Intent intent) {
		super(intent);

        try {
        	action = intent.getAction();
        	pageType = intent.getIntExtra("pageType", 0);
        	guestAccount = intent.getStringExtra("guestAccount");
        	lastMsgId = intent.getLongExtra("lastMsgId", 0);
        	lastMsgTimestamp = intent.getIntExtra("lastMsgTimestamp", 0);
        	pageFlag = intent.getByteExtra("pageFlag", (byte) 0);
        	pageSize = intent.getIntExtra("pageSize", 0);
        	contentType = intent.getIntExtra("contentType", 0);
        	msgType = intent.getIntExtra("msgType", 0);
        	missionSeq = intent.getIntExtra("missionSeq", 0);
        } catch (Exception e) {
            DebugLog.logErrorWithThrowable(tag, "MissionBroadcast failed to get parameters from intent: " + intent, e);
        }

	}

	@Override
	public void execute() {
		try {
			// The builder returns the server's reply text; null means no reply was obtained.
			String respString = JsonProtocolManager.buildPageListRequest(action, pageType, guestAccount, lastMsgId,
					  lastMsgTimestamp, pageFlag, pageSize, contentType, msgType);

			if (respString == null) {
				intent.putExtra("result", -1);
				this.finish(1001);
				return;
			}

			JsonRspBroadcast rsp = null;
			if (respString != null) {
				rsp = JSON.parseObject(respString, JsonRspBroadcast.class);
			}

			if (rsp == null) {
				intent.putExtra("result", -1);
				this.finish(1001);
				return;
			}

			// handleResultCode runs before the result is checked, so it sees failing codes too.
			this.handleResultCode(rsp.result);

			intent.putExtra("result", rsp.result);
			intent.putExtra("msg", rsp.msg);

			intent.putExtra("seq", missionSeq);

			// A non-zero server code stays in "result" along with the server's msg, and the
			// mission finishes with 1001 instead of calling MissionUtil.broadcast.
			if(rsp.result != 0) {
				this.finish(1001);
				return;
			}

			Broadcast info = rsp.info;
			// With a null info the reply still goes out, carrying only result, msg and seq.
			if (info != null) {
				intent.putExtra("msgList", info.msgList);
				intent.putExtra("refMsgList", info.refMsgList);
				intent.putExtra("refAccountList", info.refAccountList);
				intent.putExtra("total", info.total);
				intent.putExtra("hasMore", info.hasMore);
				intent.putExtra("isFilter", info.isFilter);
			}

			MissionUtil.broadcast(intent);
		} catch (MissionException e) {
			DebugLog.logErrorWithThrowable(tag, "MissionBroadcast failed with exception...", e);
			intent.putExtra("result", -1);
			this.finish(1004);
		} catch (Exception e) {
			DebugLog.logErrorWithThrowable(tag, "MissionBroadcast failed with exception...", e);
			intent.putExtra("result", -1);
			this.finish(1001);
		}
	}

	@Override
	public void handleResponse() {
	}

}
