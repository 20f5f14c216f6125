/*
 * Runnable that loads the area's image now and asks for a redraw.
 */
package com.tencent.WBlog.msglist;

class PicMediaAreaRefreshTask implements Runnable
{

	final PicMediaArea area;

	PicMediaAreaRefreshTask(PicMediaArea area)
	{
		this.area = area;
	}

	@Override
	public void run()
	{
		try
		{
			area.loadImageNow(true);
			// postInvalidate can be called off the UI thread, and any exception is printed rather
			// than thrown on.
			area.postInvalidate();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
