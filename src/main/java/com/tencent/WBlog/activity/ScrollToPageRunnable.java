package com.tencent.WBlog.activity;

/**
 * Moves the chosen channel to the front of the first page once that page exists.
 */
class ScrollToPageRunnable implements Runnable
{
	final MicroblogHallActivity activity;
	final int pageIndex;

	ScrollToPageRunnable(MicroblogHallActivity microblogHallActivity, int pageIndex)
	{
		this.activity = microblogHallActivity;
		this.pageIndex = pageIndex;
	}

	@Override
	public void run()
	{
		if (this.activity.tmpFirstPage != null)
			this.activity.tmpFirstPage.moveItemToTop(this.pageIndex);
	}
}
