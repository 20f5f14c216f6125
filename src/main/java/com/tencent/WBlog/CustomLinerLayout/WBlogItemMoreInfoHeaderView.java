/*
 * Compound header view that, from either constructor, inflates the wblogitemmoreinfoheaderview
 * layout into itself, so that layout's views become its children; it adds no other behavior.
 */
package com.tencent.WBlog.CustomLinerLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.tencent.WBlog.R;

public class WBlogItemMoreInfoHeaderView extends LinearLayout {
	private static final String TAG = "WBlogCustomerHeaderView";

	private Context mContext;
	public WBlogItemMoreInfoHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initUI();
	}
	
	public WBlogItemMoreInfoHeaderView(Context context) {
		super(context);
		mContext = context;
		initUI();
	}
	
	/**
	 * attachToRoot true adds the inflated content to this LinearLayout directly.
	 */
	private void initUI() {
		String infService = Context.LAYOUT_INFLATER_SERVICE;
		LayoutInflater li = (LayoutInflater) getContext().getSystemService(infService);
		li.inflate(R.layout.wblogitemmoreinfoheaderview, this, true);
	}
}
