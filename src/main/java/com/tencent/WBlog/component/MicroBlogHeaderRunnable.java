package com.tencent.WBlog.component;

/**
 * Calls the owning header's updateTouchRects each time it runs.
 */
class MicroBlogHeaderRunnable implements Runnable
{
	final MicroBlogHeader owner;

	
	MicroBlogHeaderRunnable(MicroBlogHeader microBlogHeader)
	{
		owner = microBlogHeader;
	}

	@Override
	public void run()
	{
		owner.updateTouchRects();
	}
}
