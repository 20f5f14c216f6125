/*
 * Asks the server to delete the message with id msgIds, broadcasts the outcome, and then removes
 * the sessions rooted at that id from the local message cache. A server error puts the code and
 * message into the intent and ends with finish(1001); a MissionException ends with 1004.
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
import com.tencent.weibo.core.db.MsgCacheDatabase;

public class MissionDelAnonyAtMsg extends Mission {
	private String action;
	/**
	 * A single id; 0 when the extra is absent, which skips the cache step.
	 */
	private long msgIds;

	public MissionDelAnonyAtMsg(Intent intent) {
		super(intent);

        if(intent != null) {
        	action = intent.getAction();
	        try {
	        	msgIds = intent.getLongExtra("msgIds", 0);
	        } catch (Exception e) {
	            DebugLog.logErrorWithThrowable(tag, "MissionDelAnonyAtMsg failed to get parameters from intent: " + intent, e);
	        }        	
        }
	}

	@Override
	public void handleResponse() {
	}

	@Override
	public void execute() {
		try {
			String respString = JsonProtocolManager.buildMsgIdsRequest(action, msgIds);

			if (DebugLog.isDebugMode()) {
				DebugLog.logDebug(tag, "MissionDelAnonyAtMsg Success to get response: " + respString);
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
			// By here rsp is non-null, and a result of 0 is the only value that continues.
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

			// Receivers hear of the deletion before the cache changes; an exception from the cache
			// step is caught below and ends in finish.
			intent.putExtra("result", result);
			intent.putExtra("msgIds", msgIds);

			MissionUtil.broadcast(intent);
			
			//update cache
			if (msgIds > 0) {
				// Opens the cache for the current account with type 1 and asks it to delete the
				// sessions rooted at msgIds.
				MsgCacheDatabase cache = new MsgCacheDatabase(appInterface.getBaseContext(), appInterface.getUinString(),
						(byte) 1);
				cache.deleteSessionsByRoot(msgIds);				
			}
		} catch (MissionException e) {
			DebugLog.logErrorWithThrowable(tag, "MissionDelAnonyAtMsg failed with exception...", e);
			this.finish(1004);
		} catch (Exception e) {
			DebugLog.logErrorWithThrowable(tag, "MissionDelAnonyAtMsg failed with exception...", e);
			this.finish(1001);
		}
	}

}
