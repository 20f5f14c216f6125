/*
 * Base Android service that gives every binding client the same binder object, built once per
 * service instance and wrapping the service itself.
 */
package com.tencent.WBlog.utils.interprocess;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class InterProcessAssistService extends Service {
	private IBinder binder = new AssistBinder(this);

	@Override
	public IBinder onBind(Intent intent) {
		return this.binder;
	}
}
