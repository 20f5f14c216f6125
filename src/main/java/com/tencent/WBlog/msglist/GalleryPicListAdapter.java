/*
 * Adapter for a picture gallery list. It shows a "no picture" placeholder while the list is empty,
 * and otherwise shows rows followed by a footer. It also keeps a separate galleryItems list, which
 * is passed to each newly created gallery row. setFooterColor and getView apply the same plain
 * background to the footer when its state is 61445.
 */
package com.tencent.WBlog.msglist;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.component.PaginationListItem;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.utils.DisplayUtils;

import java.util.List;

public class GalleryPicListAdapter extends MsgListAdapter
{

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		if(position == getCount() - 1) return 0;
		else return 1;
	}
	
	/**
	 * On the first addItems call this field holds the caller's list by reference. Later calls add
	 * to that same list.
	 */
	private List<MsgItem> galleryItems = null;

	public GalleryPicListAdapter(Context context)
    {
        super(context);
        footerPadding = 2;
    }

	public void addItems(List<MsgItem> aItems){
		if(null == galleryItems){
			galleryItems = aItems;
		}
		else {
			galleryItems.addAll(aItems);
		}
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// getCount returns 1 for an empty list, so position 0 becomes this placeholder unless
		// footerColor is 1. A new layout is built on every call, and convertView is not reused.
		if ((items == null || items.size() <= 0)
				&& (footerColor != 1)) {
			LinearLayout layout = new LinearLayout(this.context);
			layout.setLayoutParams(new AbsListView.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			layout.setOrientation(LinearLayout.VERTICAL);
			LinearLayout.LayoutParams imagerLayoutParam = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			imagerLayoutParam.topMargin = DisplayUtils.dipToPx(this.context,
					30.f);
			imagerLayoutParam.gravity = Gravity.CENTER;
			ImageView image = new ImageView(this.context);
			image.setImageResource(R.drawable.icon_blank);
			image.setLayoutParams(imagerLayoutParam);
			LinearLayout.LayoutParams textViewParam = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			textViewParam.topMargin = DisplayUtils.dipToPx(this.context, 20.f);
			textViewParam.gravity = Gravity.CENTER;
			TextView textView = new TextView(this.context);
			textView.setText(this.context.getResources().getString(
					R.string.microblog_userinfo_v6_no_picture));
			textView.setTextSize(15f);
			textView.setLayoutParams(textViewParam);

			layout.addView(image);
			layout.addView(textView);
			return layout;
		} else {
			View view = super.getView(position, convertView, parent);
			// Footer state 61445 gets the plain footer background, matching setFooterColor.
			if (footerColor == 61445
					&& view instanceof PaginationListItem)
				((PaginationListItem) view)
						.setBackgroundResource(R.drawable.bg_listfooter_nor);
			return view;
		}

	}

	@Override
	protected MsgItemView obtainItemView(View view, int position,
            Context context, int viewType) {
		MsgItemView itemView = null;
		if (view != null) {
			itemView = (MsgItemView) view;
		} else {
			// galleryItems is handed over only when a row is created. A row created while
			// galleryItems is still null receives null.
			MsgItemViewGalleryV6 item = new MsgItemViewGalleryV6(context);
			item.setMsgItems(galleryItems);
			itemView = item;
		}
		return itemView;
	}
	
	@Override
	public int getCount() {
		// An empty list still reports 1, the slot used by the placeholder. Otherwise the footer
		// adds 1.
		int realCount = items.size();
		if (realCount == 0)
			return 1;
		else
			return realCount + 1;
	}
	
	/**
	 * Every item with this id is removed from the list returned by getItems. Stepping i back after
	 * a removal means the element that shifted into the slot is also checked. For example, with
	 * [a, b(id), c(id)], c moves to index 1 and is removed as well. The list is refreshed even
	 * when nothing matched.
	 */
	public void findItemsById(long id){
		List<MsgItem> items = getItems();
		if(null != items){
			for(int i = 0; i < items.size(); i++){
				if(items.get(i).msgId == id){
					items.remove(i);
					i--;
				}
			}
		}
		notifyDataSetChanged();
	}
	
	/**
	 * Any state other than 61445 gets the selector background, and 61445 gets the plain one.
	 */
	@Override
	public void setFooterColor(int color) {
		this.footerColor = color;
		if (footerView != null) {
			footerView.setState(footerColor);
			if(color != 61445){
				footerView.setBackgroundResource(R.drawable.bg_listfooter_selector);
			}
			else {
				footerView.setBackgroundResource(R.drawable.bg_listfooter_nor);
			}
		}
	}
}
