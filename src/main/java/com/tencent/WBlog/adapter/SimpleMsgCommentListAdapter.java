/*
 * Backs a list of message comments followed by one extra status row at the end. Messages only
 * accumulate, through addMsgs. The tail row's look follows mode, which showLoading, showLoadMore
 * and showEnd set before each refreshes the list. getView builds either that tail row or a message
 * row, and caches each message's text with the nickname prepended on the item itself.
 */
package com.tencent.WBlog.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.component.textwidget.CellTextView;
import com.tencent.WBlog.feed.TextCellHelper;
import com.tencent.WBlog.model.MsgItem;

import java.util.ArrayList;
import java.util.List;

public class SimpleMsgCommentListAdapter extends BaseAdapter {

	/**
	 * Selects the tail row's look: 0 shows the end icon, 1 the progress view, 2 the "more" icon.
	 * Any other value leaves the tail views as they were.
	 */
	private int mode = 0;
	private List<MsgItem> msgList = new ArrayList();

	/**
	 * Captured only when the tail row is inflated and reused while that row is recycled; the mode
	 * switch in getView writes to them.
	 */
	private ImageView iconView;
	private View progressView;

	public int getMode() {
		return mode;
	}

	public void showLoading() {
		mode = 1;
		notifyDataSetChanged();
	}

	public void showLoadMore() {
		mode = 2;
		notifyDataSetChanged();
	}

	public void showEnd() {
		mode = 0;
		notifyDataSetChanged();
	}

	public void addMsgs(List<MsgItem> msgs) {
		if (msgs != null) {
			msgList.addAll(msgs);
			notifyDataSetChanged();
		}
	}

	public List<MsgItem> getMsgList() {
		return msgList;
	}

	// One extra row for the tail item
	@Override
	public int getCount() {
		// With 3 messages this returns 4. Position 3 is the tail, and an empty list still yields
		// the single tail row.
		int size = msgList == null ? 0 : msgList.size();
		return size + 1;
	}

	@Override
	public Object getItem(int position) {
		int size = msgList == null ? 0 : msgList.size();
		// The tail position, which equals size, and any out-of-range position return null.
		if ((position >= 0) && (position < size)) {
			return msgList.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0L;
	}

	@Override
	public int getItemViewType(int position) {
		int size = msgList == null ? 0 : msgList.size();
		// Only position == size is type 0, the tail. With 3 messages, position 3 gives 0 and
		// positions 0 to 2 give 1, which matches getViewTypeCount of 2.
		if (position == size) {
			return 0;
		}
		return 1;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		View ret = null;
		CommentViewHolder holder;
			
		if (type == 0) {
			if (convertView == null) {
				LayoutInflater inflater = LayoutInflater.from(parent
						.getContext());
				ret = inflater.inflate(R.layout.pic_msg_detail_tail_item, parent, false);
				// These fields are set only on inflation, so a recycled tail row depends on the
				// values kept from its first inflation.
				iconView = ((ImageView)ret.findViewById(R.id.icon));
				progressView = ret.findViewById(R.id.progress);
			}else {
				ret = convertView;
			}
			switch (mode) {
			default:
				break;
			case 0:
				progressView.setVisibility(View.GONE);
				iconView.setVisibility(View.VISIBLE);
				MicroblogAppInterface.getInstance().getSkinManager()
						.setSkinImage(iconView, R.drawable.wb_icon_end_nor_night);
				break;

			case 1:
				progressView.setVisibility(View.VISIBLE);
				iconView.setVisibility(View.GONE);
				break;

			case 2:
				progressView.setVisibility(View.GONE);
				iconView.setVisibility(View.VISIBLE);
				MicroblogAppInterface.getInstance().getSkinManager()
						.setSkinImage(iconView, R.drawable.wb_icon_tail_more_nor_night);
				break;
			}
		}else {
			if (convertView == null) {
				LayoutInflater inflater = LayoutInflater.from(parent
						.getContext());
				ret = inflater.inflate(R.layout.pic_msg_detail_msg_item, parent, false);
				holder = new CommentViewHolder(this);
				holder.content = ((CellTextView)ret.findViewById(R.id.text));
				// Colours are packed ARGB ints and are set once per inflated row, not on each
				// bind.
				holder.content.setTextColor(-9146007);
				holder.content.setLinkColor(-11897711);
				holder.content.setTextSize(13.4f);
				holder.avatar = ((ImageView)ret.findViewById(R.id.icon));
				ret.setTag(holder);
			} else {
				ret = convertView;
				holder = (CommentViewHolder) convertView
						.getTag();
			}
			// Only the first message row shows its avatar. The others use INVISIBLE rather than
			// GONE, so they keep the avatar's space and their text stays aligned.
			if (position == 0){
				holder.avatar.setVisibility(View.VISIBLE);
			}else{
				holder.avatar.setVisibility(View.INVISIBLE);
			}
			MsgItem item = msgList.get(position);
			// The nickname-prefixed cells are built once and stored on the item, so later binds of
			// the same item reuse them.
			if (item.textCellListWithNick == null) {
				item.textCellListWithNick = TextCellHelper.prependNickname(item, item.textCellList);
			}
			holder.content.setCells(item.textCellListWithNick);
		}
		return ret;
	}
}
