/*
 * Init callback that, on stop or reset, posts a runnable to the adapter's handler, so the
 * data-changed notice runs on the handler's thread.
 */
package com.tencent.WBlog.msglist;

import com.tencent.WBlog.manager.callback.InitCallbackAdapter;

class MsgListAdapterCallback extends InitCallbackAdapter
{
	final MsgListAdapter adapter;

	MsgListAdapterCallback(MsgListAdapter a)
	{
		this.adapter = a;
	}

	@Override
	public void onStop()
	{
		this.adapter.handler.post(new AdapterNotifyRunnable(this));
	}

	@Override
	public void onReset()
	{
		this.adapter.handler.post(new AdapterReloadRunnable(this));
	}
}
