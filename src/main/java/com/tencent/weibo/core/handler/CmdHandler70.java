/*
 * Registers command id 70; every other part of request handling is inherited from BaseHandler.
 */
package com.tencent.weibo.core.handler;

import com.tencent.weibo.core.WeiboService;

public class CmdHandler70 extends BaseHandler{

	public CmdHandler70(WeiboService service) {
		super(service);
	}

	@Override
	public int getCmdId() {
		return 70;
	}
	
}
