/*
 * Sends a report request built from the intent's action and logs the reply. The reply is parsed
 * only as a check. An exception during the request or the parse is logged and ends the mission
 * with code 1001. Success puts nothing on the intent and broadcasts nothing.
 */
package com.tencent.wbengine.mission;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.wbengine.JsonProtocolManager;
import com.tencent.wbengine.Mission;
import com.tencent.wbengine.cannon.JsonReqReportBoss;
import com.tencent.wbengine.cannon.JsonReqTGenWbA2Rep;


public class ReportBossMission extends Mission
{
	private  String action = null;
	/**
	 * Filled by casting the intent's "key_data" extra; a null intent leaves it null.
	 */
	private  JsonReqTGenWbA2Rep reportRequest;
    
    @Override
    public void handleResponse() 
    {
    }
 
    public ReportBossMission(Intent it)
    {
		super(it);
		if(it == null) 
			return;
		
		action = it.getAction();
		reportRequest = 
			(JsonReqTGenWbA2Rep) it.getSerializableExtra("key_data");
	}

    @Override
	public void execute()
	{
		String response = null;
		JsonReqReportBoss rep = new JsonReqReportBoss();
		
		try {
			response = JsonProtocolManager.buildReportBossRequest(action, rep);
			if(response != null)
			{
				DebugLog.logDebug("MissionReportBoss", response);
				JSON.parseObject(response);
			}
		}
		catch(Exception e) 
		{
			DebugLog.logErrorWithThrowable(tag, "MissionConfig failed with exception...", e);
			finish(1001);
		}
	}
}
