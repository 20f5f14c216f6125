package com.tencent.WBlog.activity;

/**
 * Plays the move-to-top slide once the first channel page exists.
 */
class ScrollToPageRunnable implements Runnable
{
	final MicroblogHallActivity activity;
	final int pageIndex;

	ScrollToPageRunnable(MicroblogHallActivity paramMicroblogHallActivity, int paramInt)
	{
		this.activity = paramMicroblogHallActivity;
		this.pageIndex = paramInt;
	}

	@Override
	public void run()
	{
		if (this.activity.tmpFirstPage != null)
			this.activity.tmpFirstPage.playSlideAnimation(this.pageIndex);
	}
}
