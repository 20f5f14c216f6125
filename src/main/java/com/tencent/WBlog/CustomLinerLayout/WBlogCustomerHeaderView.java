/*
 * Compound header view that, from either constructor, inflates the wblogcustomer_header_view
 * layout into itself, so that layout's views become its children; it adds no other behavior.
 */
package com.tencent.WBlog.CustomLinerLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.tencent.WBlog.R;

public class WBlogCustomerHeaderView extends LinearLayout {
	private static final String TAG = "WBlogCustomerHeaderView";

	private Context mContext;
	public WBlogCustomerHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initUI();
	}
	
	public WBlogCustomerHeaderView(Context context) {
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
		li.inflate(R.layout.wblogcustomer_header_view, this, true);
	}
}
