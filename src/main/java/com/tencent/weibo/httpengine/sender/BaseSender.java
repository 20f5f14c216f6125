/*
 * Base for request senders: it holds the engine and app interface. A sender counts as ready when
 * the engine's strategy update for type 1 succeeds. Result reporting does nothing and returns
 * true.
 */
package com.tencent.weibo.httpengine.sender;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.weibo.httpengine.HttpEngine;

public abstract class BaseSender implements Sender {
	protected HttpEngine connection;
	protected final String serverHost = "gateway.example";
	protected MicroblogAppInterface appInterface;

	public BaseSender(HttpEngine connection) {
		this.connection = connection;
		this.appInterface = MicroblogAppInterface.getInstance();
	}

	public boolean isReady() {
		return connection.updateStrategy(1);
	}

	public void reset() {

	}

	protected boolean reportResult(String host, short serviceId, boolean result, byte[] data, long time) {
		// 不报结果
		return true;
	}
}
