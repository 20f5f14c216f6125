/*
 * Serves paged message-list requests for command 802 from a MsgCacheDatabase opened per user and
 * message type, and writes successful server replies back into it. preprocess runs first: for
 * supported types it may answer from the cache and return null to stop the request, or return the
 * request so it carries on. onResponse forwards the server reply to the app unless obtainMode is
 * 2, then on success calls afterResponse, which merges the reply into the cache according to
 * pageFlag and hasGapEnd. Each method opens its own cache and closes it in a finally block.
 */
package com.tencent.weibo.core.handler;

import com.tencent.WBlog.utils.DebugLog;
import com.tencent.WBlog.utils.JceUtils;
import com.tencent.weibo.cannon.Msg;
import com.tencent.weibo.cannon.anonymous.GetAnonymousAtMsgRequest;
import com.tencent.weibo.cannon.anonymous.GetAnonymousAtMsgResponse;
import com.tencent.weibo.core.WeiboService;
import com.tencent.weibo.core.db.MsgCacheDatabase;
import com.tencent.weibo.core.db.TimedMsg;
import com.tencent.weibo.core.messaging.ResponseSender;
import com.tencent.weibo.remote.FromAppRequest;
import com.tencent.weibo.remote.ToAppResponse;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class AnonymousAtMsgHandler extends BaseHandler{

	public AnonymousAtMsgHandler(WeiboService service) {
		super(service);
	}

	@Override
	public int getCmdId() {
		return 802;
	}

	/**
     * Get recent msgs list and accounts list, then construct response to app.
     * 
     * @param msgWrapper, recent msgs and its timestamp
     * @param isEnd, if the msg list is end
     */
	private void sendCachedMsgs(FromAppRequest req, GetAnonymousAtMsgRequest getAnonymousAtMsgRequest, 
    		MsgCacheDatabase cache, List<TimedMsg> msgWrapper, boolean isEnd){
		
		if(DebugLog.isDebugMode()){
			DebugLog.logDebug("getAnonymousAtMsg", "use GetAnonymousAtMsgHandler excuteByCache, msgWrapper size is :" + msgWrapper.size());
		}
		
		// The three lists are created up front, so an empty cache still encodes a response whose
		// lists are empty.
		GetAnonymousAtMsgResponse  getAnonymousAtMsgResponse = new GetAnonymousAtMsgResponse(); 
        getAnonymousAtMsgResponse.msgList = new ArrayList<Msg>();
        getAnonymousAtMsgResponse.refMsgList = new ArrayList<>();
        getAnonymousAtMsgResponse.refAccountList = new ArrayList<>();
    	
        if(msgWrapper.size() != 0){
        	LinkedHashSet<Long> groups = new LinkedHashSet<Long>(); 
        	for(TimedMsg msg : msgWrapper){
        		// Inserting at index 0 reverses the cache order: wrapper entries A, B, C become
        		// msgList C, B, A.
        		getAnonymousAtMsgResponse.msgList.add(0, msg.msg);
        		// The linked set drops repeated timestamps but keeps first-seen order, e.g. times
        		// 100, 100, 90 give groups {100, 90}, so each group is queried once.
        		groups.add(msg.time);
        	}
    		// Referenced messages and accounts are looked up by these timestamp groups, not by
    		// individual message ids.
    		getAnonymousAtMsgResponse.refMsgList.addAll(cache.getMsgsByGroups(groups));
    		getAnonymousAtMsgResponse.refAccountList.addAll(cache.getAccountsByGroups(groups));
    		
    		// hasGapEnd is set to 0 only when isEnd is true; paging answers keep the value the new
    		// response object starts with.
    		if(isEnd){
    			getAnonymousAtMsgResponse.hasGapEnd = 0;
    		}
    		
    		// hasMore is 1 whenever any cached message is returned; an empty cache leaves it
    		// untouched.
    		getAnonymousAtMsgResponse.hasMore = 1;
		}
    	
    	// The reply copies flags, uin and type from the request into status, tag and id, and
    	// reports resultCode 0.
    	ToAppResponse resp = new ToAppResponse();
 		resp.resultCode = 0;
 		resp.body =  JceUtils.encodeStruct(getAnonymousAtMsgResponse);
 		resp.status = req.flags;
 		resp.tag = req.uin;
 		resp.id = req.type;
 		resp.request = req;
 		ResponseSender.sendResponse(req.listener, resp);
	}
	
    @Override
	public FromAppRequest preprocess(FromAppRequest req) {
    	
    	// rv is the result: null means the request was answered here and stops, the request itself
    	// means it carries on.
    	FromAppRequest rv = req;
    	
    	GetAnonymousAtMsgRequest getAnonymousAtMsgRequest = (GetAnonymousAtMsgRequest) JceUtils.decodeStruct(req.payload, GetAnonymousAtMsgRequest.class);
    	
    	// msgType comes from the request extras, not the decoded payload, and it also selects
    	// which cache is opened.
    	byte msgType = req.extras.getByte("msgType");
    	
    	// Unsupported types skip the cache entirely and the request goes on unchanged.
    	if(!isSupportedMsgType(getAnonymousAtMsgRequest.hostId, msgType)){
    		return req;
    	}
    	
    	byte obtainMode = req.extras.getByte("obtainMode");
    	
    	if(obtainMode == 1) // obtain mode contains cache, return cache result to app
    	{
    		MsgCacheDatabase cache = null;
    		try
    		{
    			// The cache is keyed by the user's uin and the msgType.
    			cache = new MsgCacheDatabase(getContext(), req.uin, msgType, 0L);
    			List<TimedMsg> msgWrapper = cache.getRecentMsgs();
    			
    			// Mode 1 always answers from the cache, even when it is empty, and the request
    			// stops here once reading succeeds; a read error lets it continue.
    			sendCachedMsgs(req, getAnonymousAtMsgRequest, cache, msgWrapper, true);
    			rv = null;
    		}
    		catch (Exception e)
    		{
    			e.printStackTrace();
    			rv = req;
     		}
    		finally
    		{
    			if(cache != null) cache.close();
    		}
    	}else{
	    	// Outside mode 1, a pageFlag of 0 is never served from the cache and always carries
	    	// on.
	    	if(getAnonymousAtMsgRequest.pageFlag == 0) {
	    		return rv;
	    	}
	     	
	     	MsgCacheDatabase cache = null;
	     	try
	     	{
	     		// lastMsgTimestamp is the paging cursor passed to getMsgsBefore.
	     		int timeGroup = getAnonymousAtMsgRequest.lastMsgTimestamp;
	     		cache = new MsgCacheDatabase(getContext(), req.uin, msgType, 0L);
	     		
	     		List<TimedMsg> msgWrapper = cache.getMsgsBefore(timeGroup);
	     		// An empty page leaves rv as the request so it carries on; a non-empty page always
	     		// stops it, but in mode 2 nothing is sent to the app.
	     		if(msgWrapper.size() > 0){
	     			if(obtainMode != 2){
	     				sendCachedMsgs(req, getAnonymousAtMsgRequest, cache, msgWrapper, false);
	     			}
	     			rv = null;
	     		}
	     		
	     	}
	     	catch (Exception e)
	     	{
	     		// A cache error here lets the request continue.
	     		rv = req;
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
    	// obtainMode 2 withholds the server reply from the app; the cache is still updated below
    	// when the reply succeeds.
    	if(req.extras.getByte("obtainMode") != 2){
    		ResponseSender.sendResponse(req.listener, rsp);
    	}
    	// Only successful replies reach the cache.
    	if(rsp.isSuccess()){
    		afterResponse(req, rsp);
        }
	}
    
    @Override
	public void afterResponse(FromAppRequest req, ToAppResponse rsp) {
    	// Every exception here, decode errors included, is printed and swallowed; onResponse has
    	// already forwarded the reply by this point.
    	try{
    		GetAnonymousAtMsgRequest getAnonymousAtMsgRequest = (GetAnonymousAtMsgRequest) JceUtils.decodeStruct(
    				req.payload, GetAnonymousAtMsgRequest.class);
    		
    		GetAnonymousAtMsgResponse  atMsgResponse = (GetAnonymousAtMsgResponse) JceUtils.decodeStruct(
    				rsp.body, GetAnonymousAtMsgResponse.class);
    		
    		byte msgType = req.extras.getByte("msgType");
        	// The same type filter as preprocess keeps unsupported types out of the cache.
        	if(!isSupportedMsgType(getAnonymousAtMsgRequest.hostId, msgType)){
        		return;
        	}
        	
        	// A null response or an absent or empty msgList leaves the cache untouched.
        	if(atMsgResponse == null || atMsgResponse.msgList == null || atMsgResponse.msgList.size() <= 0) return;
        	
        	MsgCacheDatabase cache = null;
        	try
        	{
        		cache = new MsgCacheDatabase(getContext(), req.uin, msgType, 0L);
        		// For pageFlag 0: firstMsgId <= 0 or hasGapEnd 0 calls replaceAll(true, ...);
        		// hasGapEnd 1 calls replaceAll(false, ...) only when the newest cached message has
        		// id firstMsgId, else saveMsgs; hasGapEnd 2 calls saveMsgs; any other hasGapEnd
        		// stores nothing.
        		if (getAnonymousAtMsgRequest.pageFlag == 0) {
		        	if(getAnonymousAtMsgRequest.firstMsgId<= 0){
		        		cache.replaceAll(true, atMsgResponse.msgList, atMsgResponse.refMsgList, atMsgResponse.refAccountList,null);
		        	}
	            	else if(atMsgResponse.hasGapEnd == 0){
	            		cache.replaceAll(true, atMsgResponse.msgList, atMsgResponse.refMsgList, atMsgResponse.refAccountList,null);
	            	}else if(atMsgResponse.hasGapEnd == 1){
	            		Msg lastMsg = cache.getLatestMsg();
	            		// E.g. firstMsgId 500 with newest cached id 500 gives replaceAll(false,
	            		// ...); a newest cached id of 480 gives saveMsgs.
	            		if(lastMsg.msgId == getAnonymousAtMsgRequest.firstMsgId){
	            			cache.replaceAll(false, atMsgResponse.msgList, atMsgResponse.refMsgList, atMsgResponse.refAccountList,null);
	            		}else{
	            			cache.saveMsgs(atMsgResponse.msgList, atMsgResponse.refMsgList, atMsgResponse.refAccountList,null);
	            		}
	            	}else if(atMsgResponse.hasGapEnd == 2){
	            		cache.saveMsgs(atMsgResponse.msgList, atMsgResponse.refMsgList, atMsgResponse.refAccountList,null);
	            	}
	            	
	            	if(DebugLog.isDebugMode()){
	        			DebugLog.logDebug("getAnonymousAtMsg", "use GetAnonymousAtMsgHandler onActionApp, ret is " + 
	        					atMsgResponse.ret + ", hasGapEnd is :" + atMsgResponse.hasGapEnd);
	        		}
        		} else if (getAnonymousAtMsgRequest.pageFlag == 1) {
        			// For pageFlag 1 the oldest cached message is compared with the request's
        			// lastMsgId: a match calls replaceAll(false, ...), otherwise saveMsgs; any
        			// other pageFlag stores nothing.
        			Msg lastMsg = cache.getEarliestMsg();
            		/* 将后续的返回值也保存到db中 */
					if(DebugLog.isDebugMode()){
	        			DebugLog.logDebug("getAnonymousAtMsg", "use GetAnonymousAtMsgHandler onActionApp, last.msgId is " + 
	        					lastMsg.msgId + ", getAnonymousAtMsgRequest.lastMsgId is :" + getAnonymousAtMsgRequest.lastMsgId);
	        		}
	            	if(lastMsg.msgId == getAnonymousAtMsgRequest.lastMsgId){
	            		cache.replaceAll(false, atMsgResponse.msgList, atMsgResponse.refMsgList, atMsgResponse.refAccountList,null);
	            	}else{
	            		cache.saveMsgs(atMsgResponse.msgList, atMsgResponse.refMsgList, atMsgResponse.refAccountList,null);
	            	}
	            	
        		}
	        	
        	}
        	finally
        	{
        		// This inner finally closes the cache before the outer catch handles any
        		// exception.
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
 		// E.g. a null hostId with msgType 9 passes; msgType 3, or any non-null hostId, fails.
 		if(hostId == null && (msgType == 0 || msgType == 2 || msgType == 9 || msgType == 10 || msgType == 11 || msgType == 16)){
 			return true;
 		}
 		return false;
	}
}
