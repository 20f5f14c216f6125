/*
 * Backs one section grid built in SubscriptionChannelEventListener: it holds that section's
 * ChannelItem list and draws each cell with the shared channel layout. Names are clipped through
 * DragAdapter.clip, and taken channels are faded.
 */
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
 * The channels of one section on offer. A channel the user already has is not selectable and is
 * drawn faded.
 */
public class OtherAdapter extends BaseAdapter {
	private final Context context;
	private final List<ChannelItem> channelList;
	/**
	 * Four characters by default; the section setup raises it to five for wide grids.
	 */
	private int maxChars = 4;

	public OtherAdapter(Context context, List<ChannelItem> channelList) {
		this.context = context;
		this.channelList = channelList;
	}

	@Override
	public int getCount() {
		return channelList.size();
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
		// Unlike DragAdapter, there is no blank trailing cell; a position outside the list goes to
		// List.get as is, which throws for an out-of-range index.
		return channelList.get(position);
	}

	public void setMaxChars(int maxChars) {
		this.maxChars = maxChars;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled cells are reused, so the enabled state and alpha are set on every call rather
		// than only when a cell is inflated.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.subscribe_channel_item, parent, false);
		}
		ChannelItem item = getChannelItem(position);
		TextView text = (TextView) convertView.findViewById(R.id.text_item);
		text.setText(DragAdapter.clip(item.name, maxChars));
		text.setEnabled(item.selectable);
		convertView.setAlpha(item.selectable ? 1.0f : 0.4f);
		return convertView;
	}
}
