/*
 * Applies a blacklist request carried in the intent and then keeps local state in step. execute
 * sends the request, wraps the reply in JsonRspSetBlackUserEntity and broadcasts it with the
 * original request before checking success, so receivers also see failures. Only on success does
 * it adjust the stored count. For a type 1 request it also drops the account from the
 * at-suggestions and hides that author's cached messages.
 */
package com.tencent.wbengine.mission;

import android.content.Intent;

import com.tencent.WBlog.utils.DebugLog;
import com.tencent.wbengine.JsonProtocolManager;
import com.tencent.wbengine.Mission;
import com.tencent.wbengine.MissionUtil;
import com.tencent.wbengine.cannon.JsonReqSetBlackUserEntity;
import com.tencent.wbengine.cannon.JsonRspSetBlackUserEntity;
import com.tencent.weibo.core.db.MsgCacheDatabase;

/*
 * 黑名单屏蔽黑名单用户
 */

public class SetBlackUserMission extends Mission
{
	private  String action = null;
	private  JsonReqSetBlackUserEntity blackUserRequest;
	
	public SetBlackUserMission(Intent it) 
	{
		super(it);
		if(it==null) return;
		action = it.getAction();		
		
		try 
		{
			// A missing extra leaves blackUserRequest null, and execute passes it to the request
			// builder unchanged.
			blackUserRequest = (JsonReqSetBlackUserEntity)it.getSerializableExtra("key_data");
			
		}
		catch(Exception e) {
			DebugLog.logErrorWithThrowable(tag, "MissionSetBlackUser failed to " +
					"get parameters from intent: " + it, e);
		}
	}

	@Override
	public void execute() 
	{
		String response = null;
		
		try
		{
			response = JsonProtocolManager.buildSetBlackUserRequest(action, blackUserRequest);
			
			if(DebugLog.isDebugMode()){
				DebugLog.logDebug(tag, "MissionSetBlackUser Success to get response: " + response);
			}
			
			// A null reply finishes with 1001 before anything is broadcast.
			if(response == null){
				finish(1001);
				return;
			}
			
			//解析响应结果
			JsonRspSetBlackUserEntity rsp = new JsonRspSetBlackUserEntity(response);
			
			// 向上层发送消息
			intent.putExtra("key_data", rsp);
			intent.putExtra("request", blackUserRequest);
			MissionUtil.broadcast(intent);
				
			if(rsp == null || !rsp.isSucc)
				return;
			
			//获取本地的黑名单用户数目
			int nBlackUserLen = appInterface.getPreferenceStore().getBlack(appInterface.getUinString());
			
			// Type 1 adds a user: they leave the follow and friend suggestions and the count goes
			// up (3 becomes 4). Any other type, or a null request, lowers the count (3 becomes 2).
			// No lower bound is applied here, so 0 becomes -1.
			if(blackUserRequest != null && blackUserRequest.type == 1){
				appInterface.getAtSuggestionManager().removeFollow(blackUserRequest.account);
				appInterface.getAtSuggestionManager().removeFriend(blackUserRequest.account);
				appInterface.getPreferenceStore().setBlack(appInterface.getUinString(), nBlackUserLen+1);
			}
			else{
				appInterface.getPreferenceStore().setBlack(appInterface.getUinString(), nBlackUserLen-1);
			}
			
			// notifyBlackUser repeats the type 1 check, so for other types it does nothing.
			notifyBlackUser();
		}
		catch(Exception e) 
		{
			DebugLog.logErrorWithThrowable(tag, "", e);
			finish(1001);
		}
		
	}

	@Override
	public void handleResponse() 
	{
	}
	
	/**
	 * Marks the account's messages hidden in the local cache, matching the account in lower case.
	 * The database is opened for each call and closed in finally. Any exception, such as one from
	 * a null account, is swallowed, so it cannot reach execute's 1001 failure path after the
	 * broadcast.
	 */
	private void notifyBlackUser(){
		MsgCacheDatabase db = null;
		try
		{
			if(blackUserRequest == null || blackUserRequest.type != 1)
				return;
			db = new MsgCacheDatabase(context, appInterface.getUinString());
			db.setAuthorMsgsHidden(blackUserRequest.account.toLowerCase());
			
		} catch(Exception e)
		{
		} finally
		{
			if(db != null)
				db.close();
		}
	}

}
