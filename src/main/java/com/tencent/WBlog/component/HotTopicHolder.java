/*
 * Holds the header's child views; HotTopicHeaderView.bindViews fills them, and its setTopic,
 * handleCacheEvent and refreshSkin read them.
 */
package com.tencent.WBlog.component;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class HotTopicHolder
{
	RelativeLayout	itemBackground;
	TextView		actionView;
	View			headerItem;
	TextView		titleView;
	TextView		countView;
	ImageView		iconView;
	TextView		descView;
	ImageView		imageView;
	View			loadingView;

	final HotTopicHeaderView owner;

	
	HotTopicHolder(HotTopicHeaderView hotTopicHeaderView)
	{
		owner = hotTopicHeaderView;
	}
}
