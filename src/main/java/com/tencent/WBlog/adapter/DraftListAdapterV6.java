/*
 * Backs a list of post drafts and keeps two per-row states in step: each draft's selectState byte,
 * which drives the select icon and is changed by the select, mark and toggle methods, and a
 * parallel checkedStates list seeded from the post manager's duplicate check. Removal methods
 * delete from both lists at the same index so positions stay aligned. getView reuses rows through
 * a DraftViewHolder, and bindView fills the title prefix, relative time, colors and backgrounds,
 * switching colors and background for anonymous drafts. Mutators that change data end with
 * notifyDataSetChanged so the list redraws.
 */
package com.tencent.WBlog.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.manager.PostMsgManager;
import com.tencent.WBlog.model.PostMsgAttachItemV2;
import com.tencent.WBlog.protocol.ParameterEnums.PostType;
import com.tencent.WBlog.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DraftListAdapterV6 extends SkinSupportAdapter {

	private List<PostMsgAttachItemV2> items;

	private LayoutInflater inflater;

	private PostMsgManager postMsgManager;

	/**
	 * One Boolean per draft, index-aligned with items; true when the post manager reported a
	 * duplicate of that draft at construction. It stays empty if the constructor got null drafts.
	 */
	private List<Boolean> checkedStates;

	private Context mContext;

	public DraftListAdapterV6(Context androidcontext,
			List<PostMsgAttachItemV2> drafts) {
		super(androidcontext);
		this.mContext = androidcontext;
		inflater = LayoutInflater.from(mContext);
		postMsgManager = MicroblogAppInterface.getInstance().getPostMsgManager();
		checkedStates = new ArrayList<Boolean>();
		// A null list becomes an empty list, so getCount and the loops never see null; a non-null
		// list is stored by reference, so removals here change the caller's list.
		if (drafts != null) {
			items = drafts;
			for (int i = 0; i < items.size(); i++) {
				if (postMsgManager.hasDuplicateDraft(drafts.get(i))) {
					checkedStates.add(true);
				} else {
					checkedStates.add(false);
				}
			}
		} else {
			items = new ArrayList<PostMsgAttachItemV2>();
		}
	}

	/**
	 * selectState 1 shows the unselected icon and 0 hides it (see bindView), so true enters
	 * selection mode with nothing marked and false leaves it.
	 */
	public void setAllSelected(boolean state) {
		if (items != null) {
			for (int i = 0; i < items.size(); i++) {
				PostMsgAttachItemV2 item = items.get(i);
				if (state) {
					item.selectState = 1;
				} else {
					item.selectState = 0;
				}
			}
			notifyDataSetChanged();
		}
	}

	/**
	 * Sets every draft to 2 (marked) or 1 (unmarked but visible); unlike toggleSelectState, this
	 * also lifts drafts at 0 into the selection states.
	 */
	public void setAllMarked(boolean state) {
		if (items != null) {
			for (int i = 0; i < items.size(); i++) {
				PostMsgAttachItemV2 item = items.get(i);
				if (state) {
					item.selectState = 2;
				} else {
					item.selectState = 1;
				}
			}
			notifyDataSetChanged();
		}
	}

	public boolean hasMarkedItems() {
		boolean flag = false;
		if (items != null) {
			for (int i = 0; i < items.size(); i++) {
				PostMsgAttachItemV2 item = items.get(i);
				if (item == null)
					continue;
				if (item.selectState == 2) {
					flag = true;
					break;
				}
			}
		}
		return flag;
	}

	public void removeMarkedItems() {
		if (items != null) {
			// Removing at i shifts later drafts down, so i-- makes the loop re-check the same
			// index, and checkedStates loses the same index to stay aligned. Example: states
			// [2,2,1] remove index 0 twice and leave [1].
			for (int i = 0; i < items.size(); i++) {
				PostMsgAttachItemV2 item = items.get(i);
				if (item.selectState == 2) {
					items.remove(i);
					checkedStates.remove(i);
					i--;
				}
			}
			notifyDataSetChanged();
		}
	}

	/**
	 * Only swaps 1 and 2; a draft at 0 (icon hidden) or any other value is left as it is, though
	 * the list is still notified.
	 */
	public void toggleSelectState(int position) {
		if ((items == null) || (position >= items.size())) {
			return;
		}
		PostMsgAttachItemV2 item = items.get(position);
		if (item == null) {
			return;
		}
		switch (item.selectState) {
		case 1:
			item.selectState = 2;
			break;
		case 2:
			item.selectState = 1;
			break;
		default:
			break;
		}
		notifyDataSetChanged();
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		DraftViewHolder holder = null;
		View view = convertView;
		// Only new rows are inflated and wired to a holder; recycled rows reuse the holder stored
		// in their tag, and bindView then resets their text, colors and backgrounds.
		if (view == null) {
			view = inflater.inflate(R.layout.microblog_draft_item_v6, null);
			TextView name = (TextView) view.findViewById(R.id.draft_name);
			TextView time = (TextView) view.findViewById(R.id.draft_time);
			ImageView selectState = (ImageView) view
					.findViewById(R.id.img_icon_select);
			View bg = view.findViewById(R.id.item_bg);
			holder = new DraftViewHolder(this);
			holder.nameText = name;
			holder.timeText = time;
			// The select icon is kept in the holder's avatar field and the item background view in
			// its divider field.
			holder.avatar = selectState;
			holder.divider = bg;
			view.setTag(holder);
		} else {
			holder = (DraftViewHolder) view.getTag();
		}
		bindView(holder, position);

		return view;
	}

	private void bindView(DraftViewHolder holder, int position) {
		PostMsgAttachItemV2 item = items.get(position);
		String title = "";
		byte type = item.postType;
		byte isAnonymity = item.isAnonymous;

		// The title prefix depends on the post type; any other type leaves the title empty and no
		// prefix is added.
		if (type == PostType.ORIGINAL.value()) {
			title = mContext.getString(R.string.title_broadcast_draft);
		} else if (type == PostType.REBROADCAST.value()) {
			title = mContext.getString(R.string.title_rebroadcast_draft);
		} else if (type == PostType.COMMENT.value()) {
			title = mContext.getString(R.string.title_comment_draft);
		} else if (type == PostType.REPLY.value()) {
			title = mContext.getString(R.string.title_talk_draft);
		}

		Date lastUpdate = new Date(item.modifydate);
		int textColor = 0;
		if (isAnonymity > 0) {
			textColor = mContext.getResources().getColor(
					R.color.msgdetail_txt_area_anonyous_txt_nor);
		} else {
			textColor = mContext.getResources().getColor(
					R.color.listitem_name_normal);
		}
		holder.timeText.setTextColor(textColor);
		// Date takes milliseconds, so dividing by 1000 passes formatTimeAgo the modify time in
		// seconds, e.g. 90000 ms becomes 90.
		holder.timeText.setText(TimeUtils.formatTimeAgo(app,
				lastUpdate.getTime() / 1000));

		String content = item.content;
		// Null or empty content shows a placeholder string, and a non-empty title is then put in
		// front of it.
		if (null == content || content.length() <= 0) {
			content = mContext.getString(R.string.microblog_draft_nocontent);
		}
		if (isAnonymity > 0) {
			textColor = mContext
					.getResources()
					.getColor(R.color.msgdetail_txt_area_anonyous_txt_cnt_selected);
		} else {
			textColor = mContext.getResources().getColor(
					R.color.listitem_name_normal);
		}
		holder.nameText.setTextColor(textColor);
		if (!TextUtils.isEmpty(title)) {
			content = title + content;
		}
		holder.nameText.setText(content);
		byte selectState = item.selectState;
		ImageView selectTag = holder.avatar;
		// 0 hides the icon, 1 shows the unselected drawable and 2 the selected one; any other
		// value leaves a recycled row's icon as it was.
		switch (selectState) {
		case 0:
			selectTag.setVisibility(View.GONE);
			break;
		case 1:
			selectTag.setVisibility(View.VISIBLE);
			selectTag.setBackgroundDrawable(mContext.getResources()
					.getDrawable(R.drawable.icon_un_selected));
			break;
		case 2:
			selectTag.setVisibility(View.VISIBLE);
			selectTag.setBackgroundDrawable(mContext.getResources()
					.getDrawable(R.drawable.icon_selected));
			break;

		default:
			break;
		}

		Drawable bgDrawable = null;
		if (isAnonymity > 0) {
			bgDrawable = mContext.getResources().getDrawable(
					R.drawable.wb_bg_anoy_feed_selector);
		} else {
			bgDrawable = mContext.getResources().getDrawable(
					R.drawable.setting_item_v6_bg_selector);
		}
		holder.divider.setBackgroundDrawable(bgDrawable);
	}

	public void removeItem(int pos) {
		// Out-of-range positions are ignored; otherwise the draft and its checked flag are removed
		// at the same index.
		if ((pos < 0) || (pos >= getCount())) {
			return;
		}
		items.remove(pos);
		checkedStates.remove(pos);
		notifyDataSetChanged();
	}

	public void toggleChecked(int pos) {
		// pos must be a valid index into checkedStates, which is empty when the adapter was built
		// from null drafts.
		checkedStates.set(pos, !checkedStates.get(pos));
		notifyDataSetChanged();
	}

	public boolean isChecked(int pos) {
		// Positions past the end of checkedStates count as checked, e.g. any position when the
		// adapter was built from null drafts.
		if (pos >= checkedStates.size()) {
			return true;
		} else {
			return checkedStates.get(pos).booleanValue();
		}
	}

	public int findPositionByDraftId(long draftId) {
		// Linear scan; returns the first index whose draftId matches, or -1 when none does.
		int position = -1;
		for (int i = 0; i < items.size(); i++) {
			if (draftId == items.get(i).draftId) {
				position = i;
				break;
			}
		}
		return position;
	}
}
