/*
 * Saves the tag list carried in the intent and broadcasts whether the save worked. The constructor
 * reads the "data" parcelable list. execute sends it with the action and parses the JSON reply. It
 * requires both result 0 and a present "info" object before setting success to true and
 * broadcasting. Other failures set success to false and finish with code 1001, or with 1004 for a
 * MissionException.
 */
package com.tencent.wbengine.mission;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.WBlog.adapter.BaseTagAdapter.TagBean;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.wbengine.JsonProtocolManager;
import com.tencent.wbengine.Mission;
import com.tencent.wbengine.MissionException;
import com.tencent.wbengine.MissionUtil;

import java.util.ArrayList;

public class SaveTagsMission extends Mission
{
	private String action = null;
	private ArrayList<TagBean> tagList;
	
	public SaveTagsMission(Intent it) 
	{
		super(it);
		if(it==null) return;
		action = it.getAction();		
		
		try
		{
			tagList = it.getParcelableArrayListExtra("data");			
		}
		catch(Exception e){
			DebugLog.logErrorWithThrowable("Mission",
					"MissionSaveTags failed to get parameters from intent: " + it, e);
		}
	}

	@Override
	public void execute() 
	{
		// Without a tag list the mission returns at once, with neither finish nor a broadcast.
		if (tagList == null) return;
		
		String response = null;

		try
		{
			response = JsonProtocolManager.buildTagsRequest(action, tagList);

			if(DebugLog.isDebugMode()){
				DebugLog.logDebug(tag, "MissionSaveTags Success to get response: " + response);
			}

			// A null reply finishes without setting "success" on the intent.
			if(response == null){
				finish(1001);
				return;
			}

			JSONObject rootJSON = JSON.parseObject(response);
			if(rootJSON == null){
				intent.putExtra("success", false);
				finish(1001);
				return;
			}
			
			int result = rootJSON.getIntValue("result");
			String msg = rootJSON.getString("msg");
			
			if(result != 0 ){
				intent.putExtra("success", false);
				intent.putExtra("msg", msg);
				finish(1001);
				return;
			}
			
			// Even with result 0, a reply without "info" counts as a failure.
			JSONObject infoObj = rootJSON.getJSONObject("info");
			if(infoObj == null){
				intent.putExtra("success", false);
				finish(1001);
				return;
			}
			
			intent.putExtra("success", true);
			
			MissionUtil.broadcast(intent);
			
		}
		catch(MissionException e) 
		{
			DebugLog.logErrorWithThrowable(tag,
					"MissionSaveTags failed with exception...", e);
			finish(1004);
		}
		catch(Exception e) 
		{
			DebugLog.logErrorWithThrowable(tag,
					"MissionSaveTags failed with exception...", e);
			finish(1001);
		}	
	}

	@Override
	public void handleResponse() 
	{
	}
}
