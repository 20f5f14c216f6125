/*
 * Submits a report about a message or account and broadcasts the outcome. The constructor copies
 * type, msgId, accountId, description and the reason bytes from the intent, and execute passes
 * them all to buildReportRequest in that order. A nonzero result finishes with code 1001, a null
 * reply with 1003 and a MissionException with 1004.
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

public class ReportInformMission extends Mission
{
	private  String action = null;
	private  byte type;
	private  long msgId;
	private  String accountId;
	private  byte[] reason;
	/**
	 * Starts empty, but the constructor overwrites it with the "desc" extra, which is null when
	 * absent.
	 */
	private  String description = "";
	
	public ReportInformMission(Intent it)
	{
		super(it);
		if(it == null) return;
		action = it.getAction();
		
		try 
		{
			type = it.getByteExtra("type", (byte)0);
			msgId = it.getLongExtra("msgId", 0);
			accountId = it.getStringExtra("accountId");
			description = it.getStringExtra("desc");
			reason = it.getByteArrayExtra("reason");
		}
		catch(Exception e) {
			DebugLog.logErrorWithThrowable("Mission", "MissionReportInform failed" +
					" to get parameters from intent: " + it, e);
		}
	}

	@Override
    public void execute() 
    {
		String response = null;
		
		try 
		{
			response = JsonProtocolManager.buildReportRequest(
					action, type, msgId, accountId, description, reason);
			
			if(DebugLog.isDebugMode()){
				DebugLog.logDebug("Mission", "MissionReportInform " +
						"Success to get response: " + response);
			}
			
			if(response == null){
				finish(1003);
				return;				
			}			
			
			JSONObject rootJSON = JSON.parseObject(response);
			// Stays -1 when the reply does not parse to an object. That case skips the result
			// check and is broadcast with result -1 instead of finishing.
			int result = -1;
			
			if(rootJSON != null)
			{
				result = rootJSON.getIntValue("result");
				String msg = rootJSON.getString("msg");
				
				if(result != 0){
					intent.putExtra("result", result);
					intent.putExtra("msg", msg);
					finish(1001);
					return;				
				}
			}
			
			
			//请求成功
			intent.putExtra("result", result);
			// Receivers get the report type back together with result.
			intent.putExtra("type", type);
			
			MissionUtil.broadcast(intent);
		}
		catch(MissionException e) 
		{
			DebugLog.logErrorWithThrowable("Mission", "MissionReportInform " +
					"failed with exception...", e);
			finish(1004);
		}
		catch(Exception e) 
		{
			DebugLog.logErrorWithThrowable("Mission", "MissionReportInform " +
					"failed with exception...", e);
			finish(1001);
		}
    }
	
	@Override
	public void handleResponse() 
	{
	}
}
