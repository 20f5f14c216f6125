/*
 * Takes the three channel replies for ChannelActivity and writes straight into its fields. User
 * channels rebuild originalModList and may seed userChannelList. Global sections rebuild the whole
 * section layout, with one OtherAdapter grid per section. Both paths then call onLoaded, which
 * recomputes which section channels can be picked. A failed load or save opens the failure dialog
 * through showFailedDialog instead.
 */
package com.tencent.WBlog.subscription;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.manager.callback.SubscriptionChannelListener;
import com.tencent.WBlog.model.ChannelItem;
import com.tencent.WBlog.subscription.adapter.OtherAdapter;
import com.tencent.WBlog.subscription.view.OtherGridView;
import com.tencent.weibo.cannon.ModIndex;
import com.tencent.weibo.cannon.ModOfSection;
import com.tencent.weibo.cannon.Section;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills ChannelActivity from the channel replies: the user's channels become the base of the
 * changes (and the list itself when none was stored), each section gets a title and a grid, and a
 * save closes the screen. Loading ends once both lists are in.
 */
class SubscriptionChannelEventListener implements SubscriptionChannelListener {
	final ChannelActivity owner;
	/**
	 * Each flag is set only by a successful reply and is never reset here, so loading ends after
	 * one success of each kind.
	 */
	private boolean userLoaded;
	private boolean globalLoaded;

	SubscriptionChannelEventListener(ChannelActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onUserChannels(int seq, boolean success, List<ChannelItem> channels) {
		if (!success) {
			showLoadFailed(0);
			return;
		}
		owner.originalModList.clear();
		// With at most one channel already listed, the server list becomes the user's list;
		// otherwise the list already shown is kept and only the base is refreshed.
		boolean replace = owner.userChannelList.size() <= 1;
		for (ChannelItem item : channels) {
			owner.originalModList.add(new ModIndex(item.type.intValue(), item.id.longValue()));
			if (replace) {
				owner.userChannelList.add(item);
				// Keys take the form type_id_name: type 2, id 10 and name News give 2_10_News.
				// onGlobalChannels and onLoaded build the same form, so a lookup matches only when
				// all three parts agree.
				owner.userItemNameMap.put(item.type + "_" + item.id + "_" + item.name, item.name);
			}
		}
		if (owner.userAdapter != null) {
			owner.userAdapter.notifyDataSetChanged();
		}
		userLoaded = true;
		onLoaded();
	}

	@Override
	public void onGlobalChannels(int seq, boolean success, List<Section> sections) {
		if (!success) {
			showLoadFailed(1);
			return;
		}
		// Clearing the layout first lets a retried load rebuild the sections instead of adding a
		// second copy of them.
		owner.subscribeMainLayout.removeAllViews();
		int count = sections.size();
		owner.otherGridViewArray = new OtherGridView[count];
		owner.otherAdapterArray = new OtherAdapter[count];
		// Section grids take the user grid's column count; with more than four columns, names are
		// clipped to five characters instead of four.
		int columns = owner.userGridView.getNumColumns();
		for (int i = 0; i < count; i++) {
			Section section = sections.get(i);
			List<ChannelItem> items = new ArrayList<ChannelItem>();
			for (int j = 0; section.modList != null && j < section.modList.size(); j++) {
				ModOfSection mod = section.modList.get(j);
				ChannelItem item = new ChannelItem(mod.modId);
				item.type = Integer.valueOf(mod.modType);
				item.name = mod.modName;
				item.viewType = Byte.valueOf(mod.viewType);
				item.section = (byte) i;
				item.indexInSection = (byte) j;
				item.desc = "";
				String keyName = item.type + "_" + item.id + "_" + item.name;
				owner.sectionMap.put(keyName, Integer.valueOf(i));
				owner.userItemIndexMap.put(keyName, Integer.valueOf(j));
				items.add(item);
			}
			TextView title = new TextView(owner);
			title.setText(section.sectionName);
			owner.subscribeMainLayout.addView(title);
			OtherGridView grid = new OtherGridView(owner);
			grid.setNumColumns(columns);
			OtherAdapter adapter = new OtherAdapter(owner, items);
			adapter.setMaxChars(columns > 4 ? 5 : 4);
			grid.setAdapter(adapter);
			grid.setOnItemClickListener(owner);
			owner.subscribeMainLayout.addView(grid);
			owner.otherGridViewArray[i] = grid;
			owner.otherAdapterArray[i] = adapter;
		}
		globalLoaded = true;
		onLoaded();
	}

	@Override
	public void onChannelsSaved(int seq, boolean success) {
		if (success) {
			owner.isFinished = true;
			owner.finish();
			owner.overridePendingTransition(0, R.anim.slide_down_out);
		} else {
			Resources res = owner.getResources();
			// Action type 1 marks a save failure; the load failures pass action type 0 together
			// with the channel type that failed.
			owner.showFailedDialog(res.getString(R.string.subscribe_save_failed), res.getString(R.string.subscribe_retry),
					res.getString(R.string.subscribe_give_up), 1, -1);
		}
	}

	/**
	 * A channel on offer can be added unless the user already has it.
	 */
	private void onLoaded() {
		// Runs after each reply, so whichever list arrives second sets the final flags; before the
		// sections arrive the array is null, and only the loading check runs.
		if (owner.otherAdapterArray != null) {
			for (OtherAdapter adapter : owner.otherAdapterArray) {
				for (int i = 0; i < adapter.getCount(); i++) {
					ChannelItem item = adapter.getChannelItem(i);
					item.selectable = !owner.userItemNameMap.containsKey(item.type + "_" + item.id + "_" + item.name);
				}
				adapter.notifyDataSetChanged();
			}
		}
		if (userLoaded && globalLoaded) {
			owner.isLoading = false;
			owner.progressBar.setVisibility(View.GONE);
		}
	}

	/**
	 * channelType is 0 when the user list failed and 1 when the sections failed.
	 */
	private void showLoadFailed(int channelType) {
		Resources res = owner.getResources();
		owner.showFailedDialog(res.getString(R.string.subscribe_load_failed), res.getString(R.string.subscribe_retry),
				res.getString(R.string.subscribe_give_up), 0, channelType);
	}
}
