package com.tencent.WBlog.component;

import android.content.Context;
import android.view.View;

import com.tencent.WBlog.R;
import com.tencent.WBlog.dialog.ClickHandlerBase;

/**
 * Routes clicks by view id: both hot spot name views go to onHotSpotClick and the root user info
 * goes to onRootUserClick. Other ids are ignored, and owner.actionListener must be set.
 */
class MessageDetailClickListener extends ClickHandlerBase
{
	
	final MessageDetailMainView owner;

	
	MessageDetailClickListener(MessageDetailMainView messageDetailView, Context context)
	{
		super(context);
		
		owner = messageDetailView;
	}

	@Override
	public void handleClick(View view)
	{
		switch (view.getId())
		{
			case R.id.hot_spot_name:
			case R.id.sub_hot_spot_name:
				owner.actionListener.onHotSpotClick();
				break;
			case R.id.ll_root_rootuserinfo:
				owner.actionListener.onRootUserClick();
				break;
		}
	}
}
