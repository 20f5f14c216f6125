/*
 * Runnable that, when run, tells the adapter held by its MsgListAdapterCallback that its data set
 * changed.
 */
package com.tencent.WBlog.msglist;

class AdapterNotifyRunnable implements Runnable
{
	final MsgListAdapterCallback parent;

	AdapterNotifyRunnable(MsgListAdapterCallback parent)
	{
		this.parent = parent;
	}

	@Override
	public void run()
	{
		this.parent.adapter.notifyDataSetChanged();
	}
}
