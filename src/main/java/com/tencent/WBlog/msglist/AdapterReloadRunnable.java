/*
 * Runnable that, when run, tells the adapter held by its MsgListAdapterCallback that its data set
 * changed.
 */
package com.tencent.WBlog.msglist;

class AdapterReloadRunnable implements Runnable
{
	final MsgListAdapterCallback parent;

	AdapterReloadRunnable(MsgListAdapterCallback parent)
	{
		this.parent = parent;
	}

	@Override
	public void run()
	{
		this.parent.adapter.notifyDataSetChanged();
	}
}
