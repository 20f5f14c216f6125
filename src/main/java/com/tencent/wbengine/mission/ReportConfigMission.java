/*
 * Requests the report-reason configuration for the version held in the intent and broadcasts the
 * parsed result. execute sends the version request and checks the JSON reply's result. It then
 * copies info.currentVersion, nameList and idList into a GetReportTweetConfigResponse stored under
 * "data". Errors are reported only through finish codes: 1004 for a MissionException and 1001 for
 * everything else.
 */
package com.tencent.wbengine.mission;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.wbengine.JsonProtocolManager;
import com.tencent.wbengine.Mission;
import com.tencent.wbengine.MissionException;
import com.tencent.wbengine.MissionUtil;
import com.tencent.weibo.cannon.anonymous.GetReportTweetConfigResponse;

import java.util.ArrayList;

/**
 * 举报类型数据请求
 */
public class ReportConfigMission extends Mission
{
	private  String action = null;
	private  int version;
	
	public ReportConfigMission(Intent it) 
	{
		super(it);
		if(it == null) return;
		action = it.getAction();		
		
		try {
			// Without the extra, the request carries version 0.
			version = it.getIntExtra("version", 0);
		}
		catch(Exception e) {
			DebugLog.logErrorWithThrowable("Mission", "MissionReportCfg failed to " +
					"get parameters from intent: " + it, e);
		}
		
	}

	@Override
    public void execute() 
    {
		String response = null;
		
		try {
			response = JsonProtocolManager.buildVersionRequest(action, version);
			
			if(DebugLog.isDebugMode()){
				DebugLog.logDebug("Mission", "MissionReportCfg Success to get response: " + response);
			}
			
			if(response == null){
				finish(1001);
				return;				
			}			
			
			JSONObject rootJSON = JSON.parseObject(response);
			// A reply that is not a JSON object is marked with result -1 before finishing; a
			// nonzero result keeps the server's code and msg instead.
			if(rootJSON == null){
				intent.putExtra("result", -1);
				finish(1001);
				return;
			}
			
			int result = rootJSON.getIntValue("result");
			String msg = rootJSON.getString("msg");			
			
			if(result != 0){
				intent.putExtra("result", result);
				intent.putExtra("msg", msg);
				finish(1001);
				return;				
			}

			//请求成功
			intent.putExtra("result", result);
			
			// Both info and its currentVersion must be present. A missing one throws when
			// dereferenced or unboxed, which lands in the generic catch with code 1001.
			JSONObject infoObj = rootJSON.getJSONObject("info");
			int currentVersion = infoObj.getInteger("currentVersion");
			
			JSONArray nameArr = infoObj.getJSONArray("nameList");
			ArrayList<String> nameList = null;
			// A present but empty nameList yields an empty list, not null.
			if(nameArr != null){
				nameList = new ArrayList<String>();
				for(int i=0; i<nameArr.size(); i++){
					nameList.add(nameArr.getString(i));
				}
			}
			
			JSONArray idArr = infoObj.getJSONArray("idList");
			byte[] idList = null;
			// Unlike the names, an empty idList leaves idList null, the same as a missing array,
			// so receivers see null in both cases.
			if(idArr != null && idArr.size()>0){
				idList = new byte[idArr.size()];
				for(int i=0; i<idArr.size(); i++){
					idList[i] = idArr.getByte(i);
				}
			}

			GetReportTweetConfigResponse res = new GetReportTweetConfigResponse();
			res.currentVersion = currentVersion;
			res.reasonNameList = nameList;
			res.reasonIdList = idList;
			
			intent.putExtra("data", res);
			MissionUtil.broadcast(intent);			
		}
		catch(MissionException e) {
			DebugLog.logErrorWithThrowable("Mission", "MissionReportCfg failed " +
					"with exception...", e);
			finish(1004);
		}
		catch(Exception e) {
			DebugLog.logErrorWithThrowable("Mission", "MissionReportCfg failed " +
					"with exception...", e);
			finish(1001);
		}
    }

	@Override
	public void handleResponse() 
	{
	}
}
