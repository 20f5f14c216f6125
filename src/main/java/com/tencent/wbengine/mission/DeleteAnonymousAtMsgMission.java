/*
 * Sends a request built from the intent's action, message id and flag. When the parsed JSON reply
 * carries result 0, it resets the counts under that root id in the local message cache. The
 * constructor must copy the extras before execute runs, because execute works only from those
 * fields. No path in this class broadcasts or calls finish, so the outcome is never reported back.
 */
package com.tencent.wbengine.mission;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.wbengine.JsonProtocolManager;
import com.tencent.wbengine.Mission;
import com.tencent.weibo.core.db.MsgCacheDatabase;

/**
 * 删除匿名@消息
 */

public class DeleteAnonymousAtMsgMission extends Mission
{
	private String action = null;
	private long msgIds = 0;
	private byte flag = 0;
	
	public DeleteAnonymousAtMsgMission(Intent it) 
	{
		super(it);
		if(it==null) return;
		action = it.getAction();		
		
		try 
		{
			msgIds = it.getLongExtra("msgIds", 0);
			flag = it.getByteExtra("flag", (byte)0);
		}
		catch(Exception e) {
			DebugLog.logErrorWithThrowable(tag, "MissionDelAnonyAtMsg failed to " +
					"get parameters from intent: " + it, e);
		}
	}

	@Override
	public void execute() 
	{
		String response = null;
		
		try
		{
			response = JsonProtocolManager.buildMsgIdsFlagRequest(action, msgIds, flag);
			
			if(DebugLog.isDebugMode()){
				DebugLog.logDebug(tag, "MissionDelAnonyAtMsg Success to get response: " + response);
			}
			
			// A null reply, an unparsable reply or a nonzero result each end quietly and leave the
			// cache untouched.
			if(response == null){
				return;
			}
			
			JSONObject rootJSON = JSON.parseObject(response);
			if(rootJSON == null){
				return;
			}
			
			int result = rootJSON.getIntValue("result");
			
			if(result == 0)
			{
				MsgCacheDatabase cacheDatabase = new MsgCacheDatabase(context, 
						appInterface.getUinString(), (byte)0);
				
				cacheDatabase.resetCountsByRoot(msgIds);
			}
			
		}
		catch(Exception e) 
		{
			DebugLog.logErrorWithThrowable(tag,
					"MissionDelAnonyAtMsg failed with exception...", e);
		}
		
	}

	@Override
	public void handleResponse()
	{
	}
}
