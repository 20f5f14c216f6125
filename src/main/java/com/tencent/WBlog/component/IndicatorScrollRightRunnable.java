/*
 * Moves the underline rightward toward targetX by reposting owner.scrollRightTask, with
 * scrollState 1 while moving. Once currentX is at or past targetX, it snaps there, resets speed
 * and sets scrollState 0.
 */
package com.tencent.WBlog.component;

class IndicatorScrollRightRunnable implements Runnable
{

	final MessagePageUnderlineIndicator owner;

	
	IndicatorScrollRightRunnable(MessagePageUnderlineIndicator messagePageUnderline)
	{
		owner = messagePageUnderline;
	}

	@Override
	public void run()
	{
		if (owner.targetX > owner.currentX)
		{
			owner.scrollState = 1;
			int diff = Math.abs(owner.targetX - owner.currentX);
			// Over 66% of a page away: steps of 30 + 2*speed every 6 ms with speed += 5; between
			// 33% and 66%: same step every 3 ms with speed += 2; otherwise 20 px every 2 ms. From
			// speed 0 the first step is 30 px; exactly 33% or 66% takes the 20 px branch. Any
			// overshoot is snapped back.
			if (diff > owner.pageWidth * 0.66)
			{
				owner.currentX += 30 + 2 * owner.speed;
				owner.invalidate();
				owner.postDelayed(owner.scrollRightTask, 6);
				owner.speed += 5;
			}
			else if (diff < owner.pageWidth * 0.66 && diff > owner.pageWidth * 0.33)
			{
				owner.currentX += 30 + 2 * owner.speed;
				owner.invalidate();
				owner.postDelayed(owner.scrollRightTask, 3);
				owner.speed += 2;
			}
			else
			{
				owner.currentX += 20;
				owner.invalidate();
				owner.postDelayed(owner.scrollRightTask, 2);
			}
		}
		else
		{
			owner.scrollState = 0;
			owner.speed = 0;
			owner.currentX = owner.targetX;
			owner.invalidate();
		}
	}
}
