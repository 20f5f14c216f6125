/*
 * Backs a list of template messages, plus one extra footer row that shows the paging state. Each
 * message row is a recycled TplMsgView that is handed its TplMsg. The footer is a single inflated
 * view reused on every call, and selectPage sets the state it shows. Created views are kept
 * through weak references, so refreshViews can release the ones still alive.
 */
package com.tencent.WBlog.component.templet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.component.PaginationListItem;
import com.tencent.WBlog.model.TplMsg;
import com.tencent.WBlog.msglist.PageSelector;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class TplMsgAdapter extends BaseAdapter implements PageSelector {

	private ArrayList<TplMsg> msgList = new ArrayList<TplMsg>();

	/**
	 * Weak references, so the list does not keep row views alive; cleared references are skipped
	 * in refreshViews.
	 */
	private ArrayList<WeakReference<TplMsgView>> viewRefs = new ArrayList<WeakReference<TplMsgView>>();

	protected PaginationListItem footer;
	protected int pageState = 0;

	/**
	 * Five view types, four message layouts and the footer, with ids 0 to 4, since
	 * getViewTypeCount must exceed every id.
	 */
	private static final int TYPECOUNT = 5;
	private static final int TPLMODE1 = 0;
	private static final int TPLMODE2 = 1;
	private static final int TPLMODE3 = 2;
	private static final int TPLMODE4 = 3;
	private static final int FOOTER = 4;

	@Override
	public Object getItem(int position) {
		return getMsg(position);
	}

	public TplMsgAdapter(Context context) {
		footer = (PaginationListItem) LayoutInflater.from(context).inflate(
				R.layout.pagination_list_item, null);
	}

	public void setMsgs(List<TplMsg> list) {
		if (list != null) {
			msgList.clear();
			msgList.addAll(list);
			notifyDataSetChanged();
		}
	}

	public void appendMsgs(List<TplMsg> list) {
		if (list != null) {
			// Entries already held, compared by equals, are removed from the caller's own list
			// before appending. Duplicates are dropped, and the passed list is changed.
			list.removeAll(msgList);
			msgList.addAll(list);
			notifyDataSetChanged();
		}
	}

	public List<TplMsg> getMsgs() {
		return msgList;
	}

	public TplMsg getLastMsg() {
		return msgList.size() > 0 ? msgList.get(msgList.size() - 1) : null;
	}

	/**
	 * An empty list yields no rows, not even a footer. Three messages yield four rows, with the
	 * footer at position 3.
	 */
	@Override
	public int getCount() {
		// one extra row for the footer
		return msgList.size() == 0 ? 0 : msgList.size() + 1;
	}

	public TplMsg getMsg(int position) {
		// The footer position has no message, so callers get null for it.
		if (position == getCount() - 1) {
			return null;
		}
		return msgList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public int getItemViewType(int position) {
		if (position == getCount() - 1)
			return FOOTER;
		// Message types outside 1 to 4 fall to BaseAdapter's default of 0, so they share the
		// TPLMODE1 recycling pool.
		switch (getMsg(position).mTplMsg.type) {
		case 1:
			return TPLMODE1;
		case 2:
			return TPLMODE2;
		case 3:
			return TPLMODE3;
		case 4:
			return TPLMODE4;
		default:
			return super.getItemViewType(position);
		}
	}

	@Override
	public int getViewTypeCount() {
		return TYPECOUNT;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (getItemViewType(position) == FOOTER) {
			// The same footer instance is returned each time, with its skin background and state
			// applied again.
			MicroblogAppInterface.getInstance().getSkinManager().setSkinBackground(footer, R.color.template_bg_color);
			footer.setState(pageState);
			return footer;
		} else {
			// convertView comes from the pool of the same view type, so for message rows it is a
			// TplMsgView or null.
			TplMsgView tplMsgView = (TplMsgView) convertView;
			if (tplMsgView == null) {
				tplMsgView = new TplMsgView(parent.getContext());
				viewRefs.add(new WeakReference<TplMsgView>(tplMsgView));
			}
			tplMsgView.setMsg(getMsg(position));
			return tplMsgView;
		}
	}

	@Override
	public void selectPage(int page) {
		// The new state reaches the footer the next time getView renders it.
		this.pageState = page;
		notifyDataSetInvalidated();
	}

	public void onLoadMore() {

	}
	
	public void refreshViews() {
		// Calls release on every view that is still alive; the adapter's messages are not touched.
		for (WeakReference<TplMsgView> ref : viewRefs) {
			TplMsgView view = ref.get();
			if (view != null)
				view.release();
		}
	}

}
