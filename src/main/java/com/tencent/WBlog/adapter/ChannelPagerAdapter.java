package com.tencent.WBlog.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.WBlog.component.ChannelPage;
import com.tencent.weibo.cannon.Channel;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the hall's channel icons: the selected channels in the saved id order, four a page in
 * portrait and six otherwise. Every page shares one list, so a page that is refreshed after
 * setChannelIdList shows the new order.
 */
public class ChannelPagerAdapter extends PagerAdapter
{
	private ArrayList<Channel> allChannels = new ArrayList<Channel>();
	private final ArrayList<Channel> shownChannels = new ArrayList<Channel>();
	private boolean portrait = true;
	private ChannelAdapterListener pageListener;

	public void setPageListener(ChannelAdapterListener listener)
	{
		this.pageListener = listener;
	}

	public void setPortrait(boolean portrait)
	{
		this.portrait = portrait;
	}

	public void setData(ArrayList<Channel> channels, List<Integer> channelIds)
	{
		this.allChannels = channels;
		setChannelIdList(channelIds);
	}

	/**
	 * Ids without a known channel are skipped.
	 */
	public void setChannelIdList(List<Integer> channelIds)
	{
		this.shownChannels.clear();
		for (Integer id : channelIds)
		{
			for (Channel channel : this.allChannels)
			{
				if (channel.channelId == id.intValue())
				{
					this.shownChannels.add(channel);
					break;
				}
			}
		}
	}

	private int getPageSize()
	{
		return this.portrait ? 4 : 6;
	}

	@Override
	public int getCount()
	{
		return (this.shownChannels.size() + getPageSize() - 1) / getPageSize();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position)
	{
		ChannelPage page = new ChannelPage(container.getContext());
		page.setChannels(this.shownChannels);
		page.setPage(position);
		page.setCompactMode(this.portrait);
		page.refresh();
		container.addView(page);
		if (this.pageListener != null)
			this.pageListener.onCreatePage(page, position);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		ChannelPage page = (ChannelPage) object;
		container.removeView(page);
		if (this.pageListener != null)
			this.pageListener.onDestoryPage(page);
	}

	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		return view == object;
	}

	/**
	 * Pages are rebuilt on every notifyDataSetChanged, since the page size may have changed.
	 */
	@Override
	public int getItemPosition(Object object)
	{
		return POSITION_NONE;
	}
}
