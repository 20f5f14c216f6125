/*
 * Registers command id 51; every other part of request handling is inherited from BaseHandler.
 */
package com.tencent.weibo.core.handler;

import com.tencent.weibo.core.WeiboService;

public class CmdHandler51 extends BaseHandler{

	public CmdHandler51(WeiboService service) {
		super(service);
	}

	@Override
	public int getCmdId() {
		return 51;
	}
	
}
