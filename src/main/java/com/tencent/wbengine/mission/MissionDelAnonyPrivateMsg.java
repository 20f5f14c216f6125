/*
 * Asks the server to delete message msgIds in session privateSessionId, broadcasts the outcome
 * with both ids, and then deletes the message from the private message store. A server error sets
 * result and msg and finishes with 1001; a MissionException gives 1004 and other failures 1001.
 */
package com.tencent.wbengine.mission;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.wbengine.JsonProtocolManager;
import com.tencent.wbengine.Mission;
import com.tencent.wbengine.MissionException;
import com.tencent.wbengine.MissionUtil;
import com.tencent.weibo.core.db.PrivateMsgStore;

public class MissionDelAnonyPrivateMsg extends Mission {
	private String action;
	private long msgIds;
	private String privateSessionId;

	public MissionDelAnonyPrivateMsg(Intent intent) {
		super(intent);

        if(intent != null) {
        	action = intent.getAction();
	        try {
	        	msgIds = intent.getLongExtra("msgIds", 0);
	        	// The "sessionId" extra is kept in privateSessionId and echoed back under "sessionId".
	        	privateSessionId = intent.getStringExtra("sessionId");
	        } catch (Exception e) {
	            DebugLog.logErrorWithThrowable(tag, "MissionDelAnonyPrivateMsg failed to get parameters from intent: " + intent, e);
	        }        	
        }
	}

	@Override
	public void handleResponse() {
	}

	@Override
	public void execute() {
		try {
			// Both ids go in one request; a null session id is passed through unchanged.
			String respString = JsonProtocolManager.buildMsgIdsSessionRequest(action, msgIds, privateSessionId);

			if (DebugLog.isDebugMode()) {
				DebugLog.logDebug(tag, "MissionDelAnonyPrivateMsg Success to get response: " + respString);
			}
			
			if (respString == null) {
				this.finish(1001);
				return;
			}

			int result = -1;
			JSONObject rsp = JSON.parseObject(respString);
			if (rsp == null) {
				this.finish(1001);
				return;
			}
			// Only a result of 0 continues; any other code goes back to the caller with the
			// server's msg.
			if (rsp != null) {
				result = rsp.getIntValue("result");
				String msg = rsp.getString("msg");
				
				if(result != 0) { // 删除错误，直接返回错误
					intent.putExtra("result", result);
					intent.putExtra("msg", msg);
					
					this.finish(1001);
					return;
				}
			}
			
			intent.putExtra("result", result);
			intent.putExtra("msgIds", msgIds);
			intent.putExtra("sessionId", privateSessionId);

			// The broadcast comes before the store update, so receivers are told of the deletion
			// even if the store step fails.
			MissionUtil.broadcast(intent);
			// update cache
			PrivateMsgStore cache = new PrivateMsgStore(appInterface.getBaseContext(), appInterface.getUinString(), (byte) 1);
			// Store errors are only logged here, so they never reach the outer catch or call
			// finish.
			try {
				cache.deleteMsg(msgIds,privateSessionId);				
			}
			catch (Exception e) {
				DebugLog.logError("delete anony privatemsg cache with error!!",e.toString());
			}
			finally {
				// The store is closed whether or not deleteMsg threw.
				if (cache != null) 
					cache.close();
			}
		} catch (MissionException e) {
			DebugLog.logErrorWithThrowable(tag, "MissionDelAnonyPrivateMsg failed with exception...", e);
			this.finish(1004);
		} catch (Exception e) {
			DebugLog.logErrorWithThrowable(tag, "MissionDelAnonyPrivateMsg failed with exception...", e);
			this.finish(1001);
		}
	}

}
