/*
 * Compound header view that, from either constructor, inflates the wblogconcernheader layout into
 * itself, so that layout's views become its children; it adds no other behavior.
 */
package com.tencent.WBlog.CustomLinerLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.tencent.WBlog.R;

public class WBlogConcernHeaderView extends LinearLayout {
	private static final String TAG = "WBlogConcernHeaderView";	

	private Context mContext;
	public WBlogConcernHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initUI();
	}
	
	public WBlogConcernHeaderView(Context context) {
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
		li.inflate(R.layout.wblogconcernheader, this, true);
	}
}
