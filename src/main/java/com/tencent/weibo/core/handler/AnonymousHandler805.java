/*
 * Registers command id 805; every other part of request handling is inherited from BaseHandler.
 */
package com.tencent.weibo.core.handler;

import com.tencent.weibo.core.WeiboService;

public class AnonymousHandler805 extends BaseHandler{
	
	public AnonymousHandler805(WeiboService service) {
		super(service);
	}

	@Override
	public int getCmdId() {
		return 805;
	}
	
}
