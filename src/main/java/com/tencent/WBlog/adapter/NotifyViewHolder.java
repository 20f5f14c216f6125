/*
 * Holds the title, picture, bottom and footer rows of a notification feed item, each with its own
 * image and text views, on top of FeedItemViewHolderBase, which receives the same adapter.
 */
package com.tencent.WBlog.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class NotifyViewHolder extends FeedItemViewHolderBase 
{
	NotifyViewHolder(FeedNotifyListAdapter adapter)
	{
		super(adapter);
		notifyAdapter = adapter;
	}
	
	TextView titleText;
	View titleRow;
	ImageView subtitleImage;
	
	View pictureRow;
	TextView subtitleText;
	ImageView picture;
	
	View bottomRow;
	ImageView bottomImage;
	TextView bottomText;
	
	View footerRow;
	ImageView footerImage;
	TextView footerText;
	
	final FeedNotifyListAdapter notifyAdapter;
}
