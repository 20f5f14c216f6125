/*
 * On a long click with the copy helper, popup and message all present, this copies the message
 * content into the helper, marks the body layout as showing a popup and drops the popup under it.
 * It returns true only in that case, so otherwise the long click is not consumed.
 */
package com.tencent.WBlog.component;

import android.view.View;

import com.tencent.WBlog.utils.DebugLog;

class MessageCopyLongClickListener implements View.OnLongClickListener
{
	final MessageDetailMainView owner;

	
	MessageCopyLongClickListener(MessageDetailMainView messageDetailView)
	{
		owner = messageDetailView;
	}

	@Override
	public boolean onLongClick(View v)
	{
		boolean isLongClick = false;

		if (null != owner.wisperHelper && null != owner.popupWindow && null != owner.msgItem)
		{
			owner.wisperHelper.setCopiedText(owner.msgItem.content);

			MyRelativeLayout myRelativeLayout = ((MyRelativeLayout) owner.bodyArea);
			myRelativeLayout.clearTouchState();
			myRelativeLayout.setPopupShowing();
			int x = v.getRight() / 2;
			int h = owner.popupWindow.getHeight();

			int offsetY;
			// Offset example with popup height 40: for a view lower in its parent of height 100,
			// offsetY = -60; for height 30, the offset is -80. For a view at the top, the test
			// uses its bottom against 80 instead.
			if (v.getTop() > 0)
			{
				offsetY = (v.getHeight() > h ? -(v.getHeight() - h) : h * (-2));
			}
			else
			{
				offsetY = (v.getBottom() > h * 2 ? -(v.getBottom() - h) : h * (-2));
			}
			try
			{
				owner.popupWindow.showAsDropDown(myRelativeLayout, x, offsetY);
			}
			catch (Exception e)
			{
				DebugLog.logDebugWithThrowable("wbsocket", "MessageDetailMainView show CopyPopupWindows failed...", e);
			}

			isLongClick = true;
		}
		
		return isLongClick;
	}
}
