/*
 * Pool job queued by HttpEngine.submitUploadRequest only when no upload callback is given, so
 * uploadListener is null here. When run it reads the upload strategy from getUploadMode at that
 * moment and sends the request with the listener and that callback.
 */
package com.tencent.weibo.httpengine;

import com.tencent.weibo.cannon.ReqCannon;
import com.tencent.weibo.core.CannonListener;
import com.tencent.weibo.strategy.ResponseCallback;

class UploadRequestTask implements Runnable {
	final HttpEngine engine;

	final ReqCannon cannon;

	final CannonListener callback;

	final ResponseCallback uploadListener;

	UploadRequestTask(HttpEngine engine, ReqCannon cannon,
			CannonListener callback, ResponseCallback uploadListener) {
		this.engine = engine;
		this.cannon = cannon;
		this.callback = callback;
		this.uploadListener = uploadListener;
	}

	@Override
	public void run() {
		engine.getUploadMode().send(cannon, callback, uploadListener);
	}
}
