/*
 * Dispatched for result code 1001, when the manager keeps its earlier data. It calls the
 * listener's onStop with no arguments.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.SimpleCallback;

class PlazaUpdatedNotifier implements CallbackAction<SimpleCallback> {
	final ExplosionNewsPlazaManager manager;
	PlazaUpdatedNotifier(ExplosionNewsPlazaManager manager) {
			this.manager = manager;
	}
	@Override
	public void invoke(SimpleCallback listener) {
		listener.onStop();
	}
}
