/*
 * Serves session message-list requests for command 809 from a PrivateMsgStore opened for the user,
 * looking up the room by the request's sessionId. preprocess may answer from the store and return
 * null to stop the request, or return the request so it carries on. onResponse forwards the server
 * reply unless obtainMode is 2. No msgType filter is applied, and successful server replies are
 * not written back to the store.
 */
package com.tencent.weibo.core.handler;

import com.tencent.WBlog.utils.DebugLog;
import com.tencent.WBlog.utils.JceUtils;
import com.tencent.weibo.cannon.anonymous.GetAnonymousPriSessionListRequest;
import com.tencent.weibo.cannon.anonymous.GetAnonymousPriSessionListResponse;
import com.tencent.weibo.core.WeiboService;
import com.tencent.weibo.core.db.PrivateMsgStore;
import com.tencent.weibo.core.db.RoomContent;
import com.tencent.weibo.core.messaging.ResponseSender;
import com.tencent.weibo.remote.FromAppRequest;
import com.tencent.weibo.remote.ToAppResponse;

public class AnonymousPriSessionHandler extends BaseHandler{

	public AnonymousPriSessionHandler(WeiboService service) {
		super(service);
	}

	@Override
	public int getCmdId() {
		return 809;
	}

	private void sendCachedSessions(FromAppRequest req, GetAnonymousPriSessionListRequest priSessionListRequest, 
    		PrivateMsgStore store, RoomContent roomContent, boolean isEnd){
		
		if(DebugLog.isDebugMode()){
			DebugLog.logDebug("getAnonymousPriSessionListCmdHandler", "use getAnonymousPriSessionListCmdHandler excuteByCache");
		}
		
		GetAnonymousPriSessionListResponse priSessionListResponse = new GetAnonymousPriSessionListResponse();
		
        // Fields are filled only for a room holding at least one message; a null or empty room
        // yields a response carrying only the struct's initial values.
        if(roomContent != null && roomContent.msgs != null && roomContent.msgs.size() > 0){
        	priSessionListResponse.sessionId = roomContent.roomId;
        	priSessionListResponse.isShield = roomContent.roomShield;
        	// The room's message and account lists are assigned by reference into the response.
        	priSessionListResponse.msgList = roomContent.msgs;
        	priSessionListResponse.refAccountInfoList = roomContent.accounts;
    		
        	// hasGapEnd is set to 0 only when isEnd is true, which happens on the mode 1 path.
        	if(isEnd){
        		priSessionListResponse.hasGapEnd = 0;
    		}
    		
        	// hasNext is 1 for every non-empty answer, whether first page or paged.
        	priSessionListResponse.hasNext = 1;
		}
    	
    	ToAppResponse resp = new ToAppResponse();
 		resp.resultCode = 0;
 		resp.body =  JceUtils.encodeStruct(priSessionListResponse);
 		resp.status = req.flags;
 		resp.tag = req.uin;
 		resp.id = req.type;
 		resp.request = req;
 		ResponseSender.sendResponse(req.listener, resp);
	}
	
    @Override
	public FromAppRequest preprocess(FromAppRequest req) {
    	
    	FromAppRequest rv = req;
    	
    	GetAnonymousPriSessionListRequest priSessionListRequest = (GetAnonymousPriSessionListRequest) JceUtils.decodeStruct(req.payload, GetAnonymousPriSessionListRequest.class);
    	
    	byte obtainMode = req.extras.getByte("obtainMode");
    	
    	if(obtainMode == 1) // obtain mode contains cache, return cache result to app
    	{
    		PrivateMsgStore store = null;
    		try
    		{
    			// Each branch opens its own store and closes it in its finally block.
    			store = new PrivateMsgStore(getContext(),req.uin,(byte) 1);
    			RoomContent roomContent = store.getRoomContent(priSessionListRequest.sessionId);
    			
    			// Mode 1 answers from the store even for an empty room, and the request stops here
    			// once reading succeeds; a store error lets it continue.
    			sendCachedSessions(req, priSessionListRequest, store, roomContent, true);
    			rv = null;
    		}
    		catch (Exception e)
    		{
    			e.printStackTrace();
    			rv = req;
     		}
    		finally
    		{
    			if(store != null) store.close();
    		}
    	}else{
	    	// Outside mode 1, a pageFlag of 0 always carries on without touching the store.
	    	if(priSessionListRequest.pageFlag == 0) {
	    		return rv;
	    	}
	     	
	     	PrivateMsgStore store = null;
	     	try
	     	{
	     		// refMsgTime is the paging cursor handed to getRoomContentBefore together with the
	     		// same sessionId.
	     		int refMsgTime = priSessionListRequest.refMsgTime;
	     		store = new PrivateMsgStore(getContext(),req.uin,(byte) 1);
	     		
	     		RoomContent roomContent = store.getRoomContentBefore(refMsgTime, priSessionListRequest.sessionId);
	     		// A non-empty room stops the request even in mode 2, where nothing is sent; a null
	     		// or empty room lets it carry on.
	     		if(roomContent != null && roomContent.msgs != null && roomContent.msgs.size() > 0){
	     			if(obtainMode != 2){
	     				sendCachedSessions(req, priSessionListRequest, store, roomContent, false);
	     			}
	     			rv = null;
	     		}
	     		
	     	}
	     	catch (Exception e)
	     	{
	     		// A store error lets the request continue.
	     		rv = req;
	     	}
	     	finally
	     	{
	    		if(store != null) store.close();
	     	}
    	}
		return rv;
	}

    @Override
	public void onResponse(FromAppRequest req, ToAppResponse rsp) {
    	// obtainMode 2 withholds the server reply from the app.
    	if(req.extras.getByte("obtainMode") != 2){
    		ResponseSender.sendResponse(req.listener, rsp);
    	}
    	if(rsp.isSuccess()){
        	afterResponse(req, rsp);
        }
	}
    
    /**
     * The body is empty, so a successful reply is forwarded to the app but never stored.
     */
    @Override
	protected void afterResponse(FromAppRequest req, ToAppResponse rsp) {
	}

}
