/*
 * Pool job from HttpEngine.submitRequest; it sends the request and listener through whichever
 * sender getNetMode returns when it runs, not when queued.
 */
package com.tencent.weibo.httpengine;

import com.tencent.weibo.cannon.ReqCannon;
import com.tencent.weibo.core.CannonListener;

class RequestTask implements Runnable {
	final HttpEngine engine;

	final ReqCannon cannon;

	final CannonListener callback;

	RequestTask(HttpEngine engine, ReqCannon cannon, CannonListener callback) {
		this.engine = engine;
		this.cannon = cannon;
		this.callback = callback;
	}

	@Override
	public void run() {
		engine.getNetMode().send(cannon, callback);
	}
}
