/*
 * Handler on the creating thread's looper that stores its button bar and adds no message handling
 * of its own.
 */
package com.tencent.WBlog.component.input;

import android.os.Handler;

class ButtonBarHandler extends Handler {

	final MicroBlogInputButtonBar buttonBar;

	ButtonBarHandler(MicroBlogInputButtonBar microBlogInputButtonBar) {
		super();
		buttonBar = microBlogInputButtonBar;
	}
}
