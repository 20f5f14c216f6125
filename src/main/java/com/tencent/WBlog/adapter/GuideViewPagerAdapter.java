/*
 * Builds guide pages for a ViewPager from the drawable resource ids given to setPageIds. Every
 * page but the last is a plain GuideView, and the last is a SlashableView that carries the slash
 * listener. The listener is copied into that page when the page is created, so setSlashListener
 * must run before the pager reaches the last page.
 */
package com.tencent.WBlog.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.WBlog.component.GuideView;
import com.tencent.WBlog.component.OnSlashListener;

import java.util.ArrayList;

public class GuideViewPagerAdapter extends PagerAdapter {

	private View.OnClickListener clickListener;

	private OnSlashListener slashListener;

	private ArrayList<Integer> pageIds;

	public void setSlashListener(OnSlashListener linstener) {
		slashListener = linstener;
	}

	public void setPageIds(ArrayList<Integer> pageIds) { 
		this.pageIds = pageIds;
	}

	public void setClickListener(View.OnClickListener listener) {
		this.clickListener = listener;
	}

	@Override
	public int getCount() {
		return pageIds == null ? 0 : pageIds.size();
	}

	@Override
	public void destroyItem(View container, int position, Object object) {

		((ViewGroup) container).removeView((View) object);
	}

	@Override
	public void finishUpdate(View container) {
	}

	@Override
	public Object instantiateItem(View container, int position) {
		GuideView guideView;
		// With three ids, positions 0 and 1 get a GuideView and position 2, the last, gets a
		// SlashableView; with one id, that single page is the slashable one.
		if (position == getCount() - 1) {
			guideView = new SlashableView(container.getContext());
			((SlashableView)guideView).setSlashListener(slashListener);
		} else {
			guideView = new GuideView(container.getContext());
		}
		guideView.setDrawableResource(pageIds.get(position).intValue());
		((ViewGroup) container).addView(guideView);
		return guideView;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		// No adapter state is saved, and restoreState ignores whatever it receives.
		return null;
	}

	@Override
	public void startUpdate(View container) {
	}

}
