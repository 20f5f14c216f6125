/*
 * Picks a background for each row of a grouped list through the skin manager: a lone row gets the
 * selector background, the first row a top-rounded one, the last row a bottom-rounded one and any
 * other row the angled one. The row is then passed to prepareView.
 */
package com.tencent.WBlog.adapter;

import com.tencent.WBlog.MicroblogAppInterface;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.WBlog.R;

public class AsynCornerListAdapter extends AbstractAsynImageAdapter
{
	@Override
	public int getCount() {
		// Returns 0, so as written getView never takes the single-row branch; the choices in
		// getView vary only with an overriding getCount.
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int posotion, View convertView, ViewGroup parent) {
		if (getCount() == 1) {
			MicroblogAppInterface.getInstance().getSkinManager().setSkinBackground(convertView, R.drawable.layout_selector);
		} else {
			if (posotion == 0) {
				MicroblogAppInterface.getInstance().getSkinManager().setSkinBackground(convertView, R.drawable.wb_concern_bar_bg_halfround_up);
			} else if (posotion == getCount() -1 ) {
				MicroblogAppInterface.getInstance().getSkinManager().setSkinBackground(convertView, R.drawable.wb_concern_bar_bg_halfround_down);
			} else {
				MicroblogAppInterface.getInstance().getSkinManager().setSkinBackground(convertView, R.drawable.wb_concern_bar_bg_angle);
			}
		}
		return super.prepareView(convertView);
	}

	protected AsynCornerListAdapter() {
		super(null, null);
	}
	
}
