package com.tencent.WBlog.utils.interprocess;

import android.os.Binder;

/**
 * The binder an assist service hands to the clients that bind to it from another process; it
 * keeps the service it belongs to.
 */
class AssistBinder extends Binder {
	final InterProcessAssistService service;

	AssistBinder(InterProcessAssistService service) {
		this.service = service;
	}
}
