/*
 * While the owner's fading flag is set, posts the owner's redrawTask to its queue; otherwise it
 * does nothing.
 */
package com.tencent.WBlog.component;

class IndicatorRedrawRunnable implements Runnable
{

	final MessagePageUnderlineIndicator owner;

	
	IndicatorRedrawRunnable(MessagePageUnderlineIndicator messagePageUnderline)
	{
		owner = messagePageUnderline;
	}

	@Override
	public void run()
	{
		if (owner.fading)
		{
			owner.post(owner.redrawTask);
		}
	}
}
