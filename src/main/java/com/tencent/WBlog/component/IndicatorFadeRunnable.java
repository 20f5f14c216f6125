/*
 * Fades the indicator's paint by fadeStep per 30 ms frame while the fading flag is set, stopping
 * once alpha reaches zero.
 */
package com.tencent.WBlog.component;

class IndicatorFadeRunnable implements Runnable
{

	final MessagePageUnderlineIndicator owner;

	
	IndicatorFadeRunnable(MessagePageUnderlineIndicator messagePageUnderline)
	{
		owner = messagePageUnderline;
	}

	@Override
	public void run()
	{
		if (owner.fading)
		{
			int alpha = owner.paint.getAlpha();
			// Clamped at 0; e.g. alpha 20 with a step of 50 becomes 0, and then no further frame
			// is posted.
			alpha = Math.max(alpha - owner.fadeStep, 0);
			owner.paint.setAlpha(alpha);
			owner.invalidate();
			if (alpha > 0)
			{
				owner.postDelayed(this, 30);
			}
		}
	}
}
