/*
 * Lays out every item of a BaseAdapter as a direct child of a LinearLayout, without view
 * recycling, optionally with a separator after each item and a footer at the end. setAdapter
 * registers an observer whose callbacks clear and rebuild all children on each data change. The
 * click listener, separator flag and footer are read only when a bind runs, so set them before
 * setAdapter or before the next change.
 */
package com.tencent.WBlog.CustomLinerLayout;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.tencent.WBlog.R;

public class LinearLayoutForListView extends LinearLayout {
	private BaseAdapter mAdapter;
	private View mFooterView;
	AdapterDataSetObserver mDataSetObserver;
	private OnClickListener onClickListener = null;
	private boolean mHasSeperator = false;
	
	public LinearLayoutForListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public LinearLayoutForListView(Context context) {
		super(context);
	}
	
	/**
	 * Calls getView with no convert view, so each bind creates fresh item views; callers remove
	 * existing children first. Each item's tag is its position.
	 */
	public void bindLinearLayout() {
		View oView = null;
		int i;
		if (mHasSeperator) {
			// A separator follows every item, the last one included.
			for (i = 0; i < mAdapter.getCount(); i++) {
				oView = mAdapter.getView(i, null, null);
				oView.setOnClickListener(onClickListener);
				oView.setTag(Integer.valueOf(i));
				addView(oView);
				oView = new View(getContext());
				oView.setBackgroundColor(getResources().getColor(R.color.seperator));
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, 
						LinearLayout.LayoutParams.WRAP_CONTENT);
				lp.height = (int)(getResources().getDimension(R.dimen.seperator_height));
				addView(oView, lp);
			}
			
			if (null != mFooterView) {
				addView(mFooterView);
				// The footer's tag is the item count, e.g. 3 items give tag 3, one past the last
				// position; it does not get the click listener.
				mFooterView.setTag(Integer.valueOf(i));
			}
		} else {
			for (i = 0; i < mAdapter.getCount(); i++) {
				oView = mAdapter.getView(i, null,null);
				oView.setOnClickListener(onClickListener);
				oView.setTag(Integer.valueOf(i));
				addView(oView);
			}
			
			if (null != mFooterView) {
				addView(mFooterView);
				mFooterView.setTag(Integer.valueOf(i));
			}
		}
		
	}
	
	public void addFooterView(View view) {
		mFooterView = view;
	}
	
	public BaseAdapter getAdapter() {
		return mAdapter;
	}
	
	public void setAdapter(BaseAdapter adapter) {
		if (null != mAdapter) {
			mAdapter.unregisterDataSetObserver(mDataSetObserver);
		}
		
		// Cleared even when the new adapter is null, leaving the layout empty.
		removeAllViews();
		mAdapter = adapter;
		if (null != mAdapter) {
			mDataSetObserver = new AdapterDataSetObserver();
			mAdapter.registerDataSetObserver(mDataSetObserver);
			bindLinearLayout();
		}
	}
	
	public View.OnClickListener getOnClickListener() {
		return onClickListener;
	}
	
	@Override
	public void setOnClickListener(View.OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}
	
	class AdapterDataSetObserver extends DataSetObserver {
		@Override
		public void onChanged() {
			removeAllViews();
			bindLinearLayout();
		}
		
		@Override
		public void onInvalidated() {
			removeAllViews();
			bindLinearLayout();
		}
	}
	
	public void setSeperator(boolean bOn) {
		mHasSeperator = bOn;
	}
	
}
