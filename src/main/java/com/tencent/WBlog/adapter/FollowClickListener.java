package com.tencent.WBlog.adapter;

import android.view.View;

import com.tencent.weibo.cannon.SimpleAccount;
import com.tencent.wbengine.MissionRequests;

class FollowClickListener implements View.OnClickListener
{
	final AbstractAsynImageAdapter adapter;
	final SimpleAccount account;
	
	FollowClickListener(HallRecommendUserAdapter adapter, SimpleAccount account)
	{
		this.adapter = adapter;
		this.account = account;
	}

	// The search list also passes the row position, which the follow request does not need.
	FollowClickListener(SearchAccountAdapter adapter, SimpleAccount account, int position)
	{
		this.adapter = adapter;
		this.account = account;
	}

	@Override
	public void onClick(View v) 
	{
		// Always sends a follow request (true) for the account; this click never unfollows.
		MissionRequests.getInstance().setFollow(account.id, true);
	}
}
