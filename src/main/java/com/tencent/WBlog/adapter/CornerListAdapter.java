/*
 * Chooses a rounded-corner background for each row from its position: a plain selector when there
 * is exactly one row, top-rounded for the first row, bottom-rounded for the last row and square
 * for rows in between, then returns the row after applySkin.
 */
package com.tencent.WBlog.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.WBlog.R;

public class CornerListAdapter extends SkinSupportAdapter {
	public CornerListAdapter(Context androidcontext) {
		super(androidcontext);
	}

	@Override
	protected String getLogTag() {
		return "CornerListAdapter";
	}

	/**
	 * Count, item and id return empty values here, so with getCount at 0 getView treats position 0
	 * as a first row and any other position as a middle row.
	 */
	public int getCount() {
		return 0;
	}

	public Object getItem(int pos) {
		return null;
	}

	public long getItemId(int pos) {
		return 0;
	}

	public View getView(int pos, View item, ViewGroup parent) {
		if (getCount() == 1) {
			skinManager.setSkinBackground(item, R.drawable.layout_selector);
		} else if (pos == 0) {
			skinManager.setSkinBackground(item, R.drawable.wb_concern_bar_bg_halfround_up);
		} else if (pos == getCount() - 1) {
			skinManager.setSkinBackground(item, R.drawable.wb_concern_bar_bg_halfround_down);
		} else {
			skinManager.setSkinBackground(item, R.drawable.wb_concern_bar_bg_angle);
		}
		return super.applySkin(item);
	}
}
