/*
 * Broadcast receiver that refreshes its adapter for every broadcast it receives, ignoring the
 * intent's action and extras.
 */
package com.tencent.WBlog.msglist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MsgListReceiver extends BroadcastReceiver
{
	final MsgListAdapter adapter;

	MsgListReceiver(MsgListAdapter adapter)
	{
		this.adapter = adapter;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		this.adapter.notifyDataSetChanged();
	}
}
