/*
 * Thread factory for the engine's request pool that names threads HttpEngine-1, HttpEngine-2 and
 * so on; synchronized so concurrent calls get distinct numbers.
 */
package com.tencent.weibo.httpengine;

import java.util.concurrent.ThreadFactory;

class HttpEngineThreadFactory implements ThreadFactory {
	private int prefix;

	final HttpEngine engine;

	HttpEngineThreadFactory(HttpEngine engine) {
		this.prefix = 0;
		this.engine = engine;
	}

	@Override
	public synchronized Thread newThread(Runnable task) {
		this.prefix += 1;
		return new Thread(task, "HttpEngine-" + this.prefix);
	}
}
