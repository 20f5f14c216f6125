/*
 * Pager adapter that shows one PictureScannerItemViewV6 per message. It also serves as an
 * ObjectStore, in which each page can cache a result by position. Live item views are tracked by
 * position, so only the current page runs while the others are paused. Every item reports
 * POSITION_NONE, so a data change rebuilds all pages.
 */
package com.tencent.WBlog.activity.imageprocess;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.WBlog.component.ItemClickListener;
import com.tencent.WBlog.component.PictureScannerItemViewV6;
import com.tencent.WBlog.model.MsgItem;
import com.tencent.WBlog.store.ObjectStore;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class PictureScannerPagerAdapter extends PagerAdapter implements
		ObjectStore {
	public PictureScannerPagerAdapter(List<MsgItem> pictures) {
		itemViews = new HashMap<Integer, PictureScannerItemViewV6>();
		currentIndex = 0;
		setPictures(pictures);
	}

	public void setPictures(List<MsgItem> pictures) {
		this.pictures = pictures;
		if (pictures != null) {
			// A new list replaces the whole results array with one sized to match, dropping all
			// cached results; a null list keeps the old array.
			pageResults = new Object[pictures.size()];
		}
		notifyDataSetChanged();
	}

	public void put(Object result, int position) {
		// Positions past the end of the array are ignored without error.
		if (position < pageResults.length) {
			pageResults[position] = result;
		}
	}

	public Object get(int position) {
		// Returns null when there is no results array or the position is past its end.
		return pageResults != null && position < pageResults.length ? pageResults[position]
				: null;
	}

	public MsgItem getCurrentPicture() {
		return pictures != null && currentIndex < pictures.size() ? pictures
				.get(currentIndex) : null;
	}

	public void destroyItem(View container, int position, Object object) {
		PictureScannerItemViewV6 itemView = (PictureScannerItemViewV6) object;
		itemView.recycle();
		((ViewPager) container).removeView(itemView);
		// The view also leaves the live map, so later resume and pause calls skip it.
		itemViews.remove(Integer.valueOf(position));
	}

	public void finishUpdate(View container) {
	}

	/**
	 * Example: with live views at 2, 3 and 4 and index 3, view 3 resumes while views 2 and 4
	 * pause.
	 */
	public void setCurrentIndex(int index) {
		currentIndex = index;
		for (Integer position : itemViews.keySet()) {
			if (position.intValue() == index) {
				itemViews.get(position).onResume();
				continue;
			}
			itemViews.get(position).onPause();
		}
	}

	/**
	 * The update clause of the for loop calls onPause on each view that the body has just fetched
	 * from the iterator.
	 */
	public void pauseAll() {
		PictureScannerItemViewV6 itemView;
		for (Iterator<PictureScannerItemViewV6> iterator = itemViews.values()
				.iterator(); iterator.hasNext(); itemView.onPause())
			itemView = iterator.next();

	}

	/**
	 * Nothing happens when the current page has not been created yet.
	 */
	public void startCurrent() {
		PictureScannerItemViewV6 itemView = itemViews
				.get(currentIndex);
		if (itemView != null)
			itemView.onResume();
	}

	public int getCount() {
		return pictures != null ? pictures.size() : 0;
	}

	public Object instantiateItem(View container, int position) {
		PictureScannerItemViewV6 itemView = new PictureScannerItemViewV6(
				container.getContext());
		MsgItem.MsgItemSimplify picture = pictures
				.get(position).simplify();
		itemView.setPosition(position);
		// Each view gets its position and this adapter as its callback, so it can reach the stored
		// results.
		itemView.setCallback(this);
		itemView.setMsgItem(picture);
		itemView.setPhotoListener(listener);
		((ViewGroup) container).addView(itemView);
		itemViews.put(Integer.valueOf(position), itemView);
		// A page created at the current index starts resumed at once; the others wait until
		// setCurrentIndex selects them.
		if (position == currentIndex)
			itemView.onResume();
		return itemView;
	}

	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	public void restoreState(Parcelable parcelable, ClassLoader arg1) {
	}

	public Parcelable saveState() {
		return null;
	}

	public void startUpdate(View container) {
	}

	public void setItemListener(ItemClickListener l) {
		listener = l;
	}

	public int getItemPosition(Object object) {
		// The value -2 is PagerAdapter.POSITION_NONE, so notifyDataSetChanged destroys and
		// recreates every page.
		return -2;
	}

	/**
	 * Results cached by position, sized to the picture list each time setPictures gets a non-null
	 * list.
	 */
	private Object pageResults[];
	private HashMap<Integer, PictureScannerItemViewV6> itemViews;
	private int currentIndex;
	private List<MsgItem> pictures;
	private ItemClickListener listener;
}
