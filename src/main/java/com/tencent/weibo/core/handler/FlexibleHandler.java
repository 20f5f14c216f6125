/*
 * A handler whose command id and response flag are set at construction. The one-argument form uses
 * -1 and true.
 */
package com.tencent.weibo.core.handler;

import com.tencent.weibo.core.WeiboService;

/**
 * 
 * 该handler根据构造传入的cmdId来处理相应的请求
 */
public final class FlexibleHandler extends BaseHandler {

	public FlexibleHandler(WeiboService service, int cmdId, boolean hasResponse) {
		super(service);
		commandId = cmdId;
		this.hasResponse = hasResponse;
	}
	
	public FlexibleHandler(WeiboService service) {
		this(service, -1, true);
	}

	@Override
	public int getCmdId() {
		return commandId;
	}
	
	private boolean hasResponse = true;
	/**
	 * Both fields are fixed once the constructor has run.
	 */
	private int commandId = -1;
}
