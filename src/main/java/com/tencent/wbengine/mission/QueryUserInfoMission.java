/*
 * Fetches guest login info for the account named in the intent and reports it by filling the
 * mission's intent and broadcasting it. The constructor copies action and guestAccount. execute
 * sends the request and parses the JSON reply. On result 0 it adds the "info" object, read as a
 * JsonRspQueryUserInfoEntity, under "data". Every failure path instead calls finish with a code
 * and does not call broadcast here.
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
import com.tencent.wbengine.cannon.JsonRspQueryUserInfoEntity;

/**
 * 获取游客登录信息
 */

public class QueryUserInfoMission extends Mission
{	
	private String action = null;
	private String guestAccount = null;
	/*
	 * 数据初始化
	 */
	public QueryUserInfoMission(Intent it) 
	{
		super(it);
		if(it==null) return;
		action = it.getAction();		
		
		try
		{
			guestAccount = it.getStringExtra("guestAccount");			
		}
		catch(Exception e){
			DebugLog.logErrorWithThrowable(tag,
					"MissionQueryUserInfo failed to get parameters from intent: " + it, e);
		}
	}

	@Override
	public void execute() 
	{
		String response = null;

		try
		{
			response = JsonProtocolManager.buildGuestRequest(action,guestAccount);

			if(DebugLog.isDebugMode()){
				DebugLog.logDebug(tag, "MissionQueryUserInfo Success to get response: " + response);
			}

			if(response == null){
				finish(1001);
				return;
			}

			JSONObject rootJSON = JSON.parseObject(response);
			// An unparsable reply is marked with result -1, while a nonzero server result and its
			// msg are copied through unchanged below.
			if(rootJSON == null){
				intent.putExtra("result", -1);
				finish(1001);
				return;
			}

			int result = rootJSON.getIntValue("result");
			handleResultCode(result);
			String msg = rootJSON.getString("msg");

			if(result != 0){
				intent.putExtra("result", result);
				intent.putExtra("msg", msg);
				finish(1001);
				return;
			}

			intent.putExtra("result", result);
			
			JsonRspQueryUserInfoEntity result2 = rootJSON.getObject("info",JsonRspQueryUserInfoEntity.class);
			intent.putExtra("data", result2);
			
			MissionUtil.broadcast(intent);
			
		}
		catch(MissionException e) 
		{
			// A MissionException raised anywhere in the try ends with code 1004, rather than the
			// 1001 used for other exceptions such as a malformed "info" object.
			DebugLog.logErrorWithThrowable(tag,
					"MissionQueryUserInfo failed with exception...", e);
			finish(1004);
		}
		catch(Exception e) 
		{
			DebugLog.logErrorWithThrowable(tag,
					"MissionQueryUserInfo failed with exception...", e);
			finish(1001);
		}
		
	}

	@Override
	public void handleResponse() 
	{
	}
}
