/*
 * Handler whose every message, whatever its contents, makes the held TplCell run onContentBound.
 */
package com.tencent.WBlog.component.templet;

import android.os.Handler;
import android.os.Message;

class CellHandler extends Handler
{
	final TplCell cell;

	CellHandler(TplCell cell)
	{
		this.cell = cell;
	}

	@Override
	public void handleMessage(Message msg)
	{
		cell.onContentBound();
	}
}
