/*
 * Dispatched by ExplosionNewsDetailManager for result code 1002. It calls onNewsCleared and passes
 * no response data.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.ExplosionNewsCallback;

class NewsFailedNotifier implements CallbackAction<ExplosionNewsCallback> {
	final ExplosionNewsDetailManager manager;
	NewsFailedNotifier(ExplosionNewsDetailManager manager) {
			this.manager = manager;
	}
	@Override
	public void invoke(ExplosionNewsCallback listener) {
		listener.onNewsCleared();
	}
}
