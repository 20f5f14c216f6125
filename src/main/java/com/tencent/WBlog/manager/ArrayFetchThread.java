/*
 * Runs reverseGeocode(start, end) off the caller's thread and passes the string array to the
 * callback, which is called on this worker thread.
 */
package com.tencent.WBlog.manager;

class ArrayFetchThread extends Thread
{
	final MessageManager owner;
	final long start;
	final long end;
	final StringArrayCallback callback;

	ArrayFetchThread(MessageManager messageManager, long start, long end, StringArrayCallback callback)
	{
		super();
		owner = messageManager;
		this.start = start;
		this.end = end;
		this.callback = callback;
	}

	@Override
	public void run()
	{
		String as[] = owner.appInterface.getHttpEngine().reverseGeocode(start, end);
		callback.onResult(as);
	}
}
