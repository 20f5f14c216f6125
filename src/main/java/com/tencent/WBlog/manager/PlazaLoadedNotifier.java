/*
 * Dispatched for result code 1000 after the manager has stored the new plaza data. It calls
 * onFinish, and listeners read the data through the getters.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.SimpleCallback;

class PlazaLoadedNotifier implements CallbackAction<SimpleCallback> {
	final ExplosionNewsPlazaManager manager;
	PlazaLoadedNotifier(ExplosionNewsPlazaManager manager) {
			this.manager = manager;
	}
	@Override
	public void invoke(SimpleCallback listener) {
		listener.onFinish();
	}
}
