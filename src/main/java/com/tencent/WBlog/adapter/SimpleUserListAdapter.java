/*
 * Binds a list of LightAccount entries, held in the inherited items list, to rows that show a
 * nickname, an "@"-prefixed id, an avatar, a VIP badge and an optional section header. Each row is
 * inflated once and its child views are cached in a holder stored as the row's tag, so recycled
 * rows skip the lookups. An avatar comes from image cache type 0 when present; otherwise a default
 * head is shown and an asynchronous request is made.
 */
package com.tencent.WBlog.adapter;

import com.tencent.WBlog.MicroblogAppInterface;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.utils.WBlogUtils;
import com.tencent.weibo.cannon.LightAccount;

import java.util.List;

public class SimpleUserListAdapter extends AtContactsAdapter {

	private List users;

	protected String getAdapterName() {
		return "SimpleUserListAdapter";
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public LightAccount getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public int getItemViewType(int position) {
		// One view type only, so every recycled row has this layout and the holder cast below
		// always matches.
		return 0;
	}

	@Override
	protected View getItemView(View v, int position) {
		LightUserItemViewHolder holder;
		// A null view means a new row: inflate it and cache the lookups. A recycled row already
		// carries its holder as its tag.
		if (v == null) {
			v = inflater.inflate(R.layout.simple_user_item, null);
			holder = new LightUserItemViewHolder(this);
			holder.itemView = v;
			holder.itemBackground = (RelativeLayout) v.findViewById(R.id.item_bg);
			holder.idText = (TextView) v.findViewById(R.id.txt_id);
			holder.nickText = (TextView) v.findViewById(R.id.txt_nick);
			holder.avatar = (ImageView) v.findViewById(R.id.img_head);
			holder.vipIcon = (ImageView) v.findViewById(R.id.img_vip);
			holder.sectionHeader = (TextView) v.findViewById(R.id.sectionheader);
			v.setTag(holder);
		} else {
			holder = (LightUserItemViewHolder) v.getTag();
		}
		// The header is decided before the content, for every row, because a recycled row may
		// still show a header from its old position.
		updateSectionHeader(holder, position);
		LightAccount account = getItem(position);
		holder.nickText.setText(account.getNickName());
		holder.idText.setText("@" + account.chineseId);
		String head = account.getFaceUrl();
		if (!TextUtils.isEmpty(head)) {
			// request the 120px variant of the head image
			head += "/120";
			holder.avatar.setTag(head);
			// A head URL for which isNotCommonUrl is false gets only the default head, and no
			// request is made.
			if (!WBlogUtils.isNotCommonUrl(head)) {
				MicroblogAppInterface.getInstance().getSkinManager().setSkinImage(holder.avatar, R.drawable.wb_head_default);
			} else {
				if (imageLoader.cacheForType(0).containsKey(head)) {
					holder.avatar
							.setImageBitmap(imageLoader.cacheForType(0).get(head));
				} else {
					// The placeholder also replaces any bitmap left on a recycled row while the
					// request is pending.
					MicroblogAppInterface.getInstance().getSkinManager().setSkinImage(holder.avatar, R.drawable.wb_head_default);
					requestImageWithSize(head, 0, false, 13F, false);
				}
			}
		} else {
			// An empty or null face URL shows the default head.
			MicroblogAppInterface.getInstance().getSkinManager().setSkinImage(holder.avatar,R.drawable.wb_head_default);
		}
		// Only isVIP == 1 shows the badge; INVISIBLE keeps its space, so the row layout does not
		// shift.
		if (account.isVIP == 1)
			holder.vipIcon.setVisibility(View.VISIBLE);
		else
			holder.vipIcon.setVisibility(View.INVISIBLE);
		holder.update();
		return v;
	}

	/**
	 * Shows the header on the first row of each section, e.g. if section 2 starts at position 5,
	 * position 5 shows it and position 6 hides it.
	 */
	private void updateSectionHeader(LightUserItemViewHolder holder, int position) {
		if (!selectMode) {
			int section = getSectionForPosition(position);
			// only the first item of a section shows its header
			if (getPositionForSection(section) == position) {
				String sectionName = (String) sectionIndexer.getSections()[section];
				// The common-contact section is shown with the recent-@-contacts label instead of
				// its own name.
				if (!sectionName.equals(context
						.getString(R.string.common_contact)))
					holder.sectionHeader
							.setText(sectionName);
				else
					holder.sectionHeader
							.setText(R.string.recent_at_contacts);
				holder.sectionHeader.setVisibility(View.VISIBLE);
			} else {
				holder.sectionHeader.setVisibility(View.GONE);
			}
		} else {
			// Select mode hides every header.
			holder.sectionHeader.setVisibility(View.GONE);
		}
	}

	public void refresh() {
		notifyDataSetChanged();
	}

	/**
	 * Passes null for both superclass constructor arguments.
	 */
	protected SimpleUserListAdapter() {
		super(null, null);
	}
}
