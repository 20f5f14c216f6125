/*
 * Index listener that forwards each index change, unchanged, to the adapter's selectPage.
 */
package com.tencent.WBlog.msglist;

class AdapterPositionListener implements IndexListener
{
	final MsgListAdapter adapter;

	AdapterPositionListener(MsgListAdapter adapter)
	{
		this.adapter = adapter;
	}

	@Override
	public void onIndexChanged(int index)
	{
		this.adapter.selectPage(index);
	}
}
