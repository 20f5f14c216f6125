package com.tencent.WBlog.subscription.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.model.ChannelItem;

import java.util.List;

/**
 * The user's channels in the drag grid. After the channels comes one blank cell, the place a
 * channel being added moves to. While setItemVisible(false) holds, the last channel is not drawn
 * (it is still on its way there).
 */
public class DragAdapter extends BaseAdapter {
	private final Context context;
	private final List<ChannelItem> channelList;
	private int maxChars = 4;
	private boolean itemVisible = true;

	public DragAdapter(Context context, List<ChannelItem> channelList) {
		this.context = context;
		this.channelList = channelList;
	}

	@Override
	public int getCount() {
		return channelList.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		return getChannelItem(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public ChannelItem getChannelItem(int position) {
		return position < channelList.size() ? channelList.get(position) : null;
	}

	public List<ChannelItem> getChannelList() {
		return channelList;
	}

	public void setMaxChars(int maxChars) {
		this.maxChars = maxChars;
	}

	public void setItemVisible(boolean visible) {
		itemVisible = visible;
		notifyDataSetChanged();
	}

	public void addItem(int index, ChannelItem item) {
		channelList.add(index, item);
		notifyDataSetChanged();
	}

	public void removeItem(int position) {
		channelList.remove(position);
		notifyDataSetChanged();
	}

	/**
	 * Moves the channel at from to to, shifting the ones between.
	 */
	public void moveItem(int from, int to) {
		channelList.add(to, channelList.remove(from));
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.subscribe_channel_item, parent, false);
		}
		TextView text = (TextView) convertView.findViewById(R.id.text_item);
		ChannelItem item = getChannelItem(position);
		text.setText(item == null ? "" : clip(item.name, maxChars));
		boolean hidden = item == null || (!itemVisible && position == channelList.size() - 1);
		convertView.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
		return convertView;
	}

	static String clip(String name, int maxChars) {
		return name != null && name.length() > maxChars ? name.substring(0, maxChars) : name;
	}
}
