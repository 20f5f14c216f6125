/*
 * Dispatched by ExplosionNewsPlazaManager for result code 1002. It calls onStart and passes no
 * data, and the manager's fields keep their earlier values.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.CallbackAction;
import com.tencent.WBlog.manager.callback.SimpleCallback;

class PlazaFailedNotifier implements CallbackAction<SimpleCallback> {
	final ExplosionNewsPlazaManager manager;
	PlazaFailedNotifier(ExplosionNewsPlazaManager manager) {
			this.manager = manager;
	}
	@Override
	public void invoke(SimpleCallback listener) {
		listener.onStart();
	}
}
