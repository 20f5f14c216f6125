/*
 * Holds the title, subtitle, count and image views of a topic row for HallTopicListAdapter and
 * passes that adapter to its SkinSupportHelper base.
 */
package com.tencent.WBlog.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

class HallTopicHolder extends SkinSupportHelper 
{
	HallTopicHolder(HallTopicListAdapter adapter)
	{
		super(adapter);
		topicAdapter = adapter;
	}
	
	TextView titleText;
	TextView subtitleText;
	TextView countText;
	ImageView image;
	
	final HallTopicListAdapter topicAdapter;

	@Override
	protected ArrayList<View> collectViews() {
		// Builds a new list on each call, with skinRoot first and the four row views after it in
		// field order.
		ArrayList<View> ret = new ArrayList<View>();
		ret.add(skinRoot);
		ret.add(titleText);
		ret.add(subtitleText);
		ret.add(countText);
		ret.add(image);
		return ret;
	}

}
