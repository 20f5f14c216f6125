/*
 * Turns replies for outstanding requests into ToAppResponse objects and hands them to the
 * RequestHandler registered for the request's flags, or to the service's default handler. Both
 * entry points first remove the request from service.pendingRequests, so a reply whose id is no
 * longer pending, including a second reply for the same id, is ignored. The result code picks the
 * path: 0 lets the handler build the response, while -3, -2 and -1 build an error response with
 * resultCode -1 and either a fixed or a passed-in error in flags.
 */
package com.tencent.weibo.core;

import com.tencent.weibo.cannon.LongConnReqCannon;
import com.tencent.weibo.cannon.LongConnRspCannon;
import com.tencent.weibo.cannon.LongConnRspCannonHead;
import com.tencent.weibo.cannon.ReqCannon;
import com.tencent.weibo.cannon.RspCannon;
import com.tencent.weibo.cannon.RspCannonHeader;
import com.tencent.weibo.remote.FromAppRequest;
import com.tencent.weibo.remote.ToAppResponse;
import com.tencent.weibo.stat.StatReporter;

/**
 * Dispatches responses received from server to the corresponding request.
 */
class ResponseDispatcher implements CannonListener {
    final WeiboService service;

    ResponseDispatcher(WeiboService service) {
		this.service = service;
	}

    @Override
    public void onCannonReply(int result, int error, RspCannon rsp, ReqCannon req) {
    	// Pending requests are keyed by the header's request id, while start times and the
    	// reply-id check use request.type.
    	int reqId = req.getHeader().getRequestId();
        FromAppRequest request = service.pendingRequests.remove(reqId);
    	if(request != null) {
    	    RequestHandler handler = service.requestHandlers.get(request.flags);
    	    if(handler == null) {
    	    	handler = service.defaultHandler;
    	    }
    	    // The start time is removed in every branch, so it never outlives the reply; a missing
    	    // entry only skips the latency report.
    	    Long beginTime = service.requestTimes.remove(request.type);
    	    ToAppResponse actionRsp = null;
    	    // a missing reply is handled like a timeout
    	    if(rsp == null) {
    	    	result = -3;
    	    }
    	    switch(result) {
    	    case 0:
    	        // rsp is non-null here because a null reply was remapped to -3 above; a null
    	        // header skips the id check and goes straight to the handler.
    	        RspCannonHeader hdr = rsp.header;
    	        if(hdr != null) {
                    int rspId = hdr.requestId;
    	            // A reply carrying another request's id gets error flag 401 and is never
    	            // passed to handleCannon.
    	            if(rspId != request.type) {
    	            	actionRsp = new ToAppResponse(request.uin, request.flags);
    	            	actionRsp.resultCode = -1;
    	            	actionRsp.flags = 401;
    	            	StatReporter.reportSimple(-30);
    	            	break;
    	            }
    	        }
    	    	actionRsp = handler.handleCannon(req, rsp);
    	    	// handleCannon must return non-null, because its result's status and tag are
    	    	// overwritten with the request's flags and uin right away.
    	    	actionRsp.status = request.flags;
    	    	actionRsp.tag = request.uin;
    	    	if(beginTime != null) {
    	    		// Latency is the millisecond difference cast to int: a request started at 1000
    	    		// and finished at 1250 reports 250.
    	    		StatReporter.reportWithParam(request.flags, 0, (int)(System.currentTimeMillis() - beginTime));
    	    	}
    	    	break;
    	    case -3:
    	    	actionRsp = new ToAppResponse(request.uin, request.flags);
    	    	actionRsp.resultCode = -1;
    	    	actionRsp.flags = 101;
    	    	StatReporter.reportAction(-2, 0);
    	    	if(beginTime != null) {
    	    		StatReporter.reportWithParam(request.flags, actionRsp.flags, (int)(System.currentTimeMillis() - beginTime));
    	    	}
    	    	break;
    	    case -2:
    	    	actionRsp = new ToAppResponse(request.uin, request.flags);
    	    	actionRsp.resultCode = -1;
    	    	actionRsp.flags = 301;
    	    	StatReporter.reportSimple(-28);
    	    	if(beginTime != null) {
    	    		StatReporter.reportWithParam(request.flags, actionRsp.flags, (int)(System.currentTimeMillis() - beginTime));
    	    	}
    	    	break;
    	    case -1:
    	    	actionRsp = new ToAppResponse(request.uin, request.flags);
    	    	actionRsp.resultCode = -1;
    	    	// For -1, the error argument is passed through as the response flags.
    	    	actionRsp.flags = error;
    	    	if(beginTime != null) {
    	    		StatReporter.reportWithParam(request.flags, actionRsp.flags, (int)(System.currentTimeMillis() - beginTime));
    	    	}
    	    	break;
    	    default:
    	    	// Unknown result codes still reach onResponse, with a null response.
    	    	actionRsp = null;
    	    	break;
    	    }
    	    if(actionRsp != null) {
    	    	// id and request are attached after the switch, so every branch that built a
    	    	// response gets them.
    	    	actionRsp.id = request.type;
    	    	actionRsp.request = request;
    	    }
    	    handler.onResponse(request, actionRsp);
    	}
    }
    
    @Override
    public void onLongConnReply(int reqId, int result, int error, LongConnRspCannon rsp, LongConnReqCannon req) {
        FromAppRequest request = service.pendingRequests.remove(reqId);
        if(request != null) {
            RequestHandler handler = service.requestHandlers.get(request.flags);
            if(handler == null) {
                handler = service.defaultHandler;
            }
            Long beginTime = service.requestTimes.remove(request.type);            
            ToAppResponse actionRsp = null;
            switch(result) {
            case 0:
                LongConnRspCannonHead hdr = rsp.header;
                // The long-connection path checks the reqId argument itself, which is the same key
                // used to find the request, against request.type.
                int rspId = reqId;
                if(rspId != request.type) {
                    actionRsp = new ToAppResponse(request.uin, request.flags);
                    actionRsp.resultCode = -1;
                    actionRsp.flags = 401;
                    StatReporter.reportSimple(-30);
                    break;
                }
                actionRsp = handler.handleLongConn(req, rsp);
                actionRsp.status = request.flags;
                actionRsp.tag = request.uin;
                if(beginTime != null) {
                    StatReporter.reportWithParam(request.flags, 0, (int)(System.currentTimeMillis() - beginTime));
                }
                break;
            case -3:
                actionRsp = new ToAppResponse(request.uin, request.flags);
                actionRsp.resultCode = -1;
                actionRsp.flags = 101;
                StatReporter.reportAction(-2, 0);
                if(beginTime != null) {
                    StatReporter.reportWithParam(request.flags, actionRsp.flags, (int)(System.currentTimeMillis() - beginTime));
                }
                break;
            case -2:
                actionRsp = new ToAppResponse(request.uin, request.flags);
                actionRsp.resultCode = -1;
                actionRsp.flags = 301;
                StatReporter.reportSimple(-28);
                if(beginTime != null) {
                    StatReporter.reportWithParam(request.flags, actionRsp.flags, (int)(System.currentTimeMillis() - beginTime));
                }
                break;
            // -4 and -1 hand the request back to service.dispatchRequest and return early, so
            // handler.onResponse is not called and the error response built here is not delivered.
            case -4:
            case -1:
                actionRsp = new ToAppResponse(request.uin, request.flags);
                actionRsp.resultCode = -1;
                actionRsp.flags = error;
                service.dispatchRequest(request, null, true);
                if(beginTime != null) {
                    StatReporter.reportWithParam(request.flags, actionRsp.flags, (int)(System.currentTimeMillis() - beginTime));
                }
                
                return;
            }
            if(actionRsp != null) {
                actionRsp.id = request.type;
                actionRsp.request = request;
            }
            // With no default branch, any other result leaves actionRsp null and the handler
            // receives null.
            handler.onResponse(request, actionRsp);
        }
    }
}
