/*
 * Holds the views of a hot-topic row for HallHotTopicListAdapter and passes that same adapter to
 * its SkinSupportHelper base.
 */
package com.tencent.WBlog.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.WBlog.component.textwidget.CellTextView;

import java.util.ArrayList;

class HallHotTopicHolder extends SkinSupportHelper 
{
	HallHotTopicHolder(HallHotTopicListAdapter adapter)
	{
		super(adapter);
		hotTopicAdapter = adapter;
	}
	
	TextView titleText;
	TextView subtitleText;
	ImageView image;
	CellTextView contentText;
	
	final HallHotTopicListAdapter hotTopicAdapter;

	@Override
	protected ArrayList<View> collectViews() {
		// Puts the inherited skinRoot first, then the title, subtitle, image and content views,
		// using whatever the fields hold at call time, null included.
		ArrayList<View> ret = new ArrayList<View>();
		ret.add(skinRoot);
		ret.add(titleText);
		ret.add(subtitleText);
		ret.add(image);
		ret.add(contentText);
		return ret;
	}

}
