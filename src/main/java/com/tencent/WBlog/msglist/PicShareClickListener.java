/*
 * Click handler that opens the micro gallery for the picture area's message, passing the message's
 * author, share time and share tag name.
 */
package com.tencent.WBlog.msglist;

import android.content.Context;
import android.view.View;

import com.tencent.WBlog.dialog.ClickHandlerBase;
import com.tencent.WBlog.utils.IntentUtils;

class PicShareClickListener extends ClickHandlerBase
{

	final PicMediaArea area;

	PicShareClickListener(PicMediaArea area, Context context)
	{
		super(context);
		this.area = area;
	}

	@Override
	public void handleClick(View view)
	{
		IntentUtils.openMicroGallery(this.area.getContext(), this.area.msgItem.author,
				this.area.msgItem.shareTime, this.area.msgItem.shareTagName);
	}
}
