/*
 * Dispatched by ExplosionNewsDetailManager for result code 1001. It calls onNewsRemoved with 0 and
 * passes none of the stored response.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.ExplosionNewsCallback;

class NewsEmptyNotifier implements CallbackAction<ExplosionNewsCallback> {
	final ExplosionNewsDetailManager manager;
	NewsEmptyNotifier(ExplosionNewsDetailManager manager) {
			this.manager = manager;
	}
	@Override
	public void invoke(ExplosionNewsCallback listener) {
		listener.onNewsRemoved(0);
	}
}
