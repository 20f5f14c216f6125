/*
 * Dispatched for result code 1000. detailResponse is read when the notifier is invoked, not when
 * it is built, so each listener gets explosionNewsMsgs from the response stored last.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.ExplosionNewsCallback;

class NewsMsgsNotifier implements CallbackAction<ExplosionNewsCallback> {
	final ExplosionNewsDetailManager manager;
	NewsMsgsNotifier(ExplosionNewsDetailManager manager) {
			this.manager = manager;
	}
	@Override
	public void invoke(ExplosionNewsCallback listener) {
		listener.onNewsLoaded(manager.detailResponse.explosionNewsMsgs);
	}
}
