package com.tencent.WBlog.activity;

/**
 * Rebinds the first channel page in the new order once it exists.
 */
class ScrollToFirstPageRunnable implements Runnable
{
	final MicroblogHallActivity activity;

	ScrollToFirstPageRunnable(MicroblogHallActivity microblogHallActivity)
	{
		this.activity = microblogHallActivity;
	}

	@Override
	public void run()
	{
		if (this.activity.tmpFirstPage != null)
			this.activity.tmpFirstPage.refresh();
	}
}
