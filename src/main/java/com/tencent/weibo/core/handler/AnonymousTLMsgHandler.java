/*
 * Serves paged message-list requests for command 803 from a MsgCacheDatabase opened per user and
 * message type, and stores successful server replies into it. preprocess runs before the server
 * call: for supported types it may answer from the cache and return null to stop the request, or
 * return the request so it goes on. A failed cache read in mode 1 is answered with an empty list
 * instead of passing the request on. onResponse forwards the server reply unless obtainMode is 2
 * and, on success, afterResponse merges it into the cache by pageFlag and hasGapEnd.
 */
package com.tencent.weibo.core.handler;

import com.tencent.WBlog.utils.DebugLog;
import com.tencent.WBlog.utils.JceUtils;
import com.tencent.weibo.cannon.Msg;
import com.tencent.weibo.cannon.anonymous.GetAnonymousTLMsgRequest;
import com.tencent.weibo.cannon.anonymous.GetAnonymousTLMsgResponse;
import com.tencent.weibo.core.WeiboService;
import com.tencent.weibo.core.db.MsgCacheDatabase;
import com.tencent.weibo.core.db.TimedMsg;
import com.tencent.weibo.core.messaging.ResponseSender;
import com.tencent.weibo.remote.FromAppRequest;
import com.tencent.weibo.remote.ToAppResponse;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class AnonymousTLMsgHandler extends BaseHandler{

	public AnonymousTLMsgHandler(WeiboService service) {
		super(service);
	}

	@Override
	public int getCmdId() {
		return 803;
	}

	/**
     * Get recent msgs list and accounts list, then construct response to app.
     * 
     * @param msgWrapper, recent msgs and its timestamp
     * @param isEnd, if the msg list is end
     */
	private void sendCachedMsgs(FromAppRequest req, GetAnonymousTLMsgRequest getAnonymousTLMsgRequest, 
    		MsgCacheDatabase cache, List<TimedMsg> msgWrapper, boolean isEnd){
		
		if(DebugLog.isDebugMode()){
			DebugLog.logDebug("getAnonymousTLMsg", "use GetGetAnonymousTLMsgHandler excuteByCache, msgWrapper size is :" + msgWrapper.size());
		}
		
		// The lists are created up front, so an empty cache still encodes a response with empty
		// lists.
		GetAnonymousTLMsgResponse  getAnonymousTLMsgResponse = new GetAnonymousTLMsgResponse();
        getAnonymousTLMsgResponse.msgList = new ArrayList<Msg>();
        getAnonymousTLMsgResponse.refMsgList = new ArrayList<>();
        getAnonymousTLMsgResponse.refAccountList = new ArrayList<>();
    	
        if(msgWrapper.size() != 0){
        	LinkedHashSet<Long> groups = new LinkedHashSet<Long>(); 
        	for(TimedMsg msg : msgWrapper){
        		// Inserting at index 0 reverses the cache order: wrapper entries A, B, C become
        		// msgList C, B, A.
        		getAnonymousTLMsgResponse.msgList.add(0, msg.msg);
        		// Repeated timestamps collapse in the linked set while first-seen order is kept,
        		// e.g. 100, 100, 90 become {100, 90}.
        		groups.add(msg.time);
        	}
    		// Referenced messages and accounts are fetched per timestamp group, not per message
    		// id.
    		getAnonymousTLMsgResponse.refMsgList.addAll(cache.getMsgsByGroups(groups));
    		getAnonymousTLMsgResponse.refAccountList.addAll(cache.getAccountsByGroups(groups));
    		
    		// hasGapEnd becomes 0 only when isEnd is true; paging answers keep the struct's
    		// initial value.
    		if(isEnd){
    			getAnonymousTLMsgResponse.hasGapEnd = 0;
    		}
    		
    		// hasMore is 1 whenever at least one cached message is returned.
    		getAnonymousTLMsgResponse.hasMore = 1;
		}
    	
    	// The reply copies flags, uin and type from the request into status, tag and id, with
    	// resultCode 0.
    	ToAppResponse resp = new ToAppResponse();
 		resp.resultCode = 0;
 		resp.body =  JceUtils.encodeStruct(getAnonymousTLMsgResponse);
 		resp.status = req.flags;
 		resp.tag = req.uin;
 		resp.id = req.type;
 		resp.request = req;
 		ResponseSender.sendResponse(req.listener, resp);
	}
	
    @Override
	public FromAppRequest preprocess(FromAppRequest req) {
    	
    	// rv is the result: null stops the request after it was answered here, the request itself
    	// lets it go on.
    	FromAppRequest rv = req;
    	
    	GetAnonymousTLMsgRequest getAnonymousTLMsgRequest = (GetAnonymousTLMsgRequest) JceUtils.decodeStruct(req.payload, GetAnonymousTLMsgRequest.class);
    	
    	// msgType comes from the request extras and also selects the cache that is opened.
    	byte msgType = req.extras.getByte("msgType");
    	
    	// Unsupported types skip the cache and the request goes on unchanged.
    	if(!isSupportedMsgType(getAnonymousTLMsgRequest.hostId, msgType)){
    		return req;
    	}
    	
    	byte obtainMode = req.extras.getByte("obtainMode");
    	
    	if(obtainMode == 1) // obtain mode contains cache, return cache result to app
    	{
    		MsgCacheDatabase cache = null;
    		try
    		{
    			cache = new MsgCacheDatabase(getContext(), req.uin, msgType, 0L);
    			List<TimedMsg> msgWrapper = cache.getRecentMsgs();
    			
    			// Mode 1 answers from the cache even when it is empty, and the request stops here.
    			sendCachedMsgs(req, getAnonymousTLMsgRequest, cache, msgWrapper, true);
    			rv = null;
    		}
    		catch (Exception e)
    		{
    			DebugLog.logErrorWithThrowable("wbsocket","GetAnonymousTLMsgHandler failed to get msglist from cache",e);
    			// when error occurs, return nothing at all, this request will not go to Server.
    			GetAnonymousTLMsgResponse  getAnonymousTLMsgResponse = new GetAnonymousTLMsgResponse();
    	        getAnonymousTLMsgResponse.msgList = new ArrayList<Msg>();
    	        getAnonymousTLMsgResponse.refMsgList = new ArrayList<>();
    	        getAnonymousTLMsgResponse.refAccountList = new ArrayList<>();
    	    	
    	    	ToAppResponse resp = new ToAppResponse();
    	 		// resultCode is still 0 on this path, so the app receives an ordinary empty list
    	 		// rather than an error.
    	 		resp.resultCode = 0;
    	 		resp.body =  JceUtils.encodeStruct(getAnonymousTLMsgResponse);
    	 		resp.status = req.flags;
    	 		resp.tag = req.uin;
    	 		resp.id = req.type;
    	 		resp.request = req;
    	 		ResponseSender.sendResponse(req.listener, resp);
    	 		// Both outcomes of mode 1 stop the request, so mode 1 never reaches the server.
    	 		rv = null;
    		}
    		finally
    		{
    			if(cache != null) cache.close();
    		}
    	}else{
	    	// Outside mode 1, a pageFlag of 0 always goes on without touching the cache.
	    	if(getAnonymousTLMsgRequest.pageFlag == 0) {
	    		return rv;
	    	}
	     	
	     	MsgCacheDatabase cache = null;
	     	try
	     	{
	     		// lastMsgTimestamp is the paging cursor passed to getMsgsBefore.
	     		int timeGroup = getAnonymousTLMsgRequest.lastMsgTimestamp;
	     		cache = new MsgCacheDatabase(getContext(), req.uin, msgType, 0L);
	     		
	     		List<TimedMsg> msgWrapper = cache.getMsgsBefore(timeGroup);
	     		// An empty page leaves rv as the request; a non-empty page stops it, and in mode 2
	     		// nothing is sent to the app.
	     		if(msgWrapper.size() > 0){
	     			if(obtainMode != 2){
	     				sendCachedMsgs(req, getAnonymousTLMsgRequest, cache, msgWrapper, false);
	     			}
	     			rv = null;
	     		}
	     		
	     	}
	     	catch (Exception e)
	     	{
	     		// the request goes on to the server
	     	}
	     	finally
	     	{
	    		if(cache != null) cache.close();
	     	}
    	}
		return rv;
	}

    @Override
	public void onResponse(FromAppRequest req, ToAppResponse rsp) {
    	// obtainMode 2 withholds the server reply from the app while the cache is still updated.
    	if(req.extras.getByte("obtainMode") != 2){
    		ResponseSender.sendResponse(req.listener, rsp);
    	}
    	// Only successful replies are merged into the cache.
    	if(rsp.isSuccess()){
    		afterResponse(req, rsp);
        }
	}
    
    @Override
	public void afterResponse(FromAppRequest req, ToAppResponse rsp) {
    	try{
    		// Every exception from decoding or caching is printed and swallowed; the reply was
    		// already forwarded.
    		GetAnonymousTLMsgRequest getAnonymousTLMsgRequest = (GetAnonymousTLMsgRequest) JceUtils.decodeStruct(
    				req.payload, GetAnonymousTLMsgRequest.class);
    		
    		GetAnonymousTLMsgResponse  atMsgResponse = (GetAnonymousTLMsgResponse) JceUtils.decodeStruct(
    				rsp.body, GetAnonymousTLMsgResponse.class);
    		
    		byte msgType = req.extras.getByte("msgType");
        	// The same type filter as preprocess keeps unsupported types out of the cache.
        	if(!isSupportedMsgType(getAnonymousTLMsgRequest.hostId, msgType)){
        		return;
        	}
        	
        	// An absent or empty msgList leaves the cache untouched.
        	if(atMsgResponse.msgList == null || atMsgResponse.msgList.size() <= 0) return;
        	
        	MsgCacheDatabase cache = null;
        	try
        	{
        		cache = new MsgCacheDatabase(getContext(), req.uin, msgType, 0L);
        		
        		// For pageFlag 0: firstMsgId <= 0 or hasGapEnd 0 calls replaceAll(true, ...);
        		// hasGapEnd 1 calls replaceAll(false, ...) only when the newest cached id equals
        		// firstMsgId, else saveMsgs; hasGapEnd 2 calls saveMsgs; other values store
        		// nothing.
        		if (getAnonymousTLMsgRequest.pageFlag == 0) {
		        	if(getAnonymousTLMsgRequest.firstMsgId<= 0){
		        		cache.replaceAll(true, atMsgResponse.msgList, atMsgResponse.refMsgList, atMsgResponse.refAccountList,null);
		        	}
	            	else if(atMsgResponse.hasGapEnd == 0){
	            		cache.replaceAll(true, atMsgResponse.msgList, atMsgResponse.refMsgList, atMsgResponse.refAccountList,null);
	            	}else if(atMsgResponse.hasGapEnd == 1){
	            		Msg lastMsg = cache.getLatestMsg();
	            		// E.g. firstMsgId 500 and newest cached id 500 give replaceAll(false,
	            		// ...); a newest cached id of 480 gives saveMsgs.
	            		if(lastMsg.msgId == getAnonymousTLMsgRequest.firstMsgId){
	            			cache.replaceAll(false, atMsgResponse.msgList, atMsgResponse.refMsgList, atMsgResponse.refAccountList,null);
	            		}else{
	            			cache.saveMsgs(atMsgResponse.msgList, atMsgResponse.refMsgList, atMsgResponse.refAccountList,null);
	            		}
	            	}else if(atMsgResponse.hasGapEnd == 2){
	            		cache.saveMsgs(atMsgResponse.msgList, atMsgResponse.refMsgList, atMsgResponse.refAccountList,null);
	            	}
	            	
	            	if(DebugLog.isDebugMode()){
	        			DebugLog.logDebug("getAnonymousTLMsg", "use GetGetAnonymousTLMsgHandler onActionApp, ret is " + 
	        					atMsgResponse.ret + ", hasGapEnd is :" + atMsgResponse.hasGapEnd);
	        		}
        		} else if (getAnonymousTLMsgRequest.pageFlag == 1) {
        			// For pageFlag 1 the oldest cached message is compared with lastMsgId: a match
        			// calls replaceAll(false, ...), otherwise saveMsgs; other pageFlag values
        			// store nothing.
        			Msg lastMsg = cache.getEarliestMsg();
            		/* 将后续的返回值也保存到db中 */
					if(DebugLog.isDebugMode()){
	        			DebugLog.logDebug("getAnonymousTLMsg", "use GetGetAnonymousTLMsgHandler onActionApp, last.msgId is " + 
	        					lastMsg.msgId + ", getAnonymousTLMsgRequest.lastMsgId is :" + getAnonymousTLMsgRequest.lastMsgId);
	        		}
	            	if(lastMsg.msgId == getAnonymousTLMsgRequest.lastMsgId){
	            		cache.replaceAll(false, atMsgResponse.msgList, atMsgResponse.refMsgList, atMsgResponse.refAccountList,null);
	            	}else{
	            		cache.saveMsgs(atMsgResponse.msgList, atMsgResponse.refMsgList, atMsgResponse.refAccountList,null);
	            	}
	            	
        		}
	        	
        	}
        	finally
        	{
        		// The inner finally closes the cache before the outer catch runs.
        		if(cache != null) cache.close();
        	}
        	
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    	
		
	}

    /**
     * Only msgs without a hostId and of the listed types are cached.
     */
	private boolean isSupportedMsgType(String hostId, byte msgType){
 		// E.g. a null hostId with msgType 16 passes; msgType 3, or any non-null hostId, fails.
 		if(hostId == null && (msgType == 0 || msgType == 2 || msgType == 9 || msgType == 10 || msgType == 11 || msgType == 16)){
 			return true;
 		}
 		return false;
	}

}
