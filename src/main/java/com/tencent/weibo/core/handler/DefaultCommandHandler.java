/*
 * Registers command id 2, with all request handling inherited from BaseHandler.
 */
package com.tencent.weibo.core.handler;

import com.tencent.weibo.core.WeiboService;

public class DefaultCommandHandler extends BaseHandler {

	public DefaultCommandHandler(WeiboService service) {
		super(service);
	}

	@Override
	public int getCmdId() {
		return 2;
	}
}
