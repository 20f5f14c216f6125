/*
 * Provides a generic list adapter that shows one content row per element of items, followed by one
 * pagination footer row, and leaves each content row view to a subclass through createContentView.
 * getCount adds the footer only when items is non-empty. getItemViewType marks the last position
 * as type 0, and getView sends type 1 to the subclass and type 0 to the shared footerView. Footer
 * state arrives through selectPage or setFooterState and reaches the footer at once and again on
 * every footer bind.
 */
package com.tencent.WBlog.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.component.PaginationListItem;
import com.tencent.WBlog.manager.SkinManager;
import com.tencent.WBlog.msglist.PageSelector;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseHasFooterAdapter<T> extends SkinSupportAdapter
		implements PageSelector {
	protected ArrayList<T> items = new ArrayList<T>();
	protected int footerState = 0;
	protected PaginationListItem footerView;
	protected SkinManager skinManager2;

	public BaseHasFooterAdapter(Context context) {
		super(context);
		footerView = (PaginationListItem) LayoutInflater.from(context).inflate(
				R.layout.pagination_list_item, null);
		skinManager2 = MicroblogAppInterface.getInstance().getSkinManager();
	}

	@Override
	public int getCount() {
		int i = items.size();
		int j = 0;
		// Example: 3 items give 4 rows, the fourth being the footer; 0 items give 0 rows, so an
		// empty list shows no footer.
		if (i != 0)
			j = 1 + items.size();
		return j;
	}

	@Override
	public T getItem(int i) {
		// The last position is the footer, so it yields null instead of indexing past items.
		return (items != null) && (items.size() != 0) && (i < -1 + getCount())
				? items.get(i) : null;
	}

	@Override
	public long getItemId(int i) {
		return 0L;
	}

	@Override
	public int getItemViewType(int i) {
		if (i == -1 + getCount())
			i = 0;
		else
			i = 1;
		return i;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup viewGroup) {
		View retView = null;
		if (getItemViewType(pos) != 0) {
			retView = createContentView(pos, convertView, viewGroup);
		} else {
			skinManager2.setSkinBackground(footerView,
					R.drawable.bg_listfooter_selector);
			footerView.setState(footerState);
			retView = footerView;
		}
		return retView;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	public abstract View createContentView(int position,
			View convertView, ViewGroup parent);

	public void setItems(List<T> tList) {
		items.clear();
		items.addAll(tList);
		notifyDataSetChanged();
	}

	public void addItems(List<T> tList) {
		items.addAll(tList);
		notifyDataSetChanged();
	}

	@Override
	public void selectPage(int state) {
		setFooterState(state);
	}

	public void setFooterState(int state) {
		footerState = state;
		if (footerView != null) footerView.setState(this.footerState);
	}
}
