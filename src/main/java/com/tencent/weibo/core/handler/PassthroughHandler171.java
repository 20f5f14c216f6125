/*
 * Handles command 171 with base-class behaviour only: preprocess and afterResponse are overridden
 * but just delegate to the inherited versions, passing the same arguments.
 */
package com.tencent.weibo.core.handler;

import com.tencent.weibo.core.WeiboService;
import com.tencent.weibo.remote.FromAppRequest;
import com.tencent.weibo.remote.ToAppResponse;

public class PassthroughHandler171 extends BaseHandler{
	
	public PassthroughHandler171(WeiboService service) {
		super(service);
	}

    @Override
	public FromAppRequest preprocess(FromAppRequest req) {
		return super.preprocess(req);
	}
    
    @Override
	public void afterResponse(FromAppRequest req, ToAppResponse rsp) {
		super.afterResponse(req, rsp);
	}
	
	@Override	
	public int getCmdId() {
		// The returned id is the only behaviour this class adds of its own.
		return 171;
	}
	
}
