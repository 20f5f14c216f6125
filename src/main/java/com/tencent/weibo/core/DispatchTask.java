/*
 * Runnable, run on the service's thread pool, that hands one request to its handler and has the
 * handler report back through the service's shared responseCallback. When useHttp is true it calls
 * handleAsync; otherwise it calls handleAsyncHttp.
 */
package com.tencent.weibo.core;

import android.text.TextUtils;

import com.tencent.weibo.remote.FromAppRequest;

class DispatchTask implements Runnable{
	
	 final WeiboService service;
	 final boolean useHttp;
     final RequestHandler handler;
     final FromAppRequest request;
     
	  DispatchTask(WeiboService service, boolean toremote, RequestHandler h, FromAppRequest req){
		   this.service=service;
		   this.useHttp=toremote;
		   this.handler=h;	
		   this.request=req;
	  }
	public void run() {
		 if ( useHttp){
                 handler.handleAsync(request, service.responseCallback);
         }else if (!TextUtils.isEmpty(request.appKey)||!TextUtils.isEmpty(request.uin)){
                      handler.handleAsyncHttp(request, service.responseCallback);
         }
	}

}
