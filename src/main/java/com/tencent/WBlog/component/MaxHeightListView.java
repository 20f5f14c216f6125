/*
 * Sizes a ListView to its content up to a cap: onMeasure derives one row's height, multiplies it
 * by the item count and adds list padding. Below maxHeight that result plus topPadding is used,
 * otherwise maxHeight.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.tencent.WBlog.R;
import com.tencent.WBlog.StyleableIds;

public class MaxHeightListView extends ListView {
	private float maxHeight;
	private float topPadding;

	/**
	 * This constructor skips readAttributes, so maxHeight and topPadding stay 0 until
	 * setMaxHeightPadding, and a 0 cap measures the list at height 0.
	 */
	public MaxHeightListView(Context context) {
		super(context);
	}

	public MaxHeightListView(Context context, AttributeSet attrs) {
		super(context, attrs);
      	readAttributes(context, attrs);
	}

	public MaxHeightListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
      	readAttributes(context, attrs);
	}
	
	private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray attributes = context.obtainStyledAttributes(attrs, StyleableIds.maxHeightListViewAttrs);
        maxHeight = attributes.getDimension(0, 50.0f);
        attributes.recycle();
        topPadding = context.getResources().getDimension(R.dimen.home_top_padding); 
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	    // With an unspecified height, ListView measures only its first child plus padding and
	    // fading edges, hence the subtraction. Example: 80 measured, 5 + 5 padding and no fade
	    // give 70 per row; 4 items give 290, so under a 300 cap the height is 290 plus topPadding.
	    super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(0,0));

	    int width = getMeasuredWidth();
	    int h = getMeasuredHeight();
	    
        int singleViewHeight = h - (this.getListPaddingTop() + 
        		this.getListPaddingBottom() + ( this.getVerticalFadingEdgeLength() * 2));
        int allRectPadding = this.getListPaddingTop() + this.getListPaddingBottom();
        int listHeight = singleViewHeight * this.getCount() + allRectPadding;
        if(listHeight < maxHeight){
        	setMeasuredDimension(width, listHeight + (int)this.topPadding);
	   	}else{
	    	setMeasuredDimension(width, (int)maxHeight);
	   	}
	}
	
	public void setMaxHeightPadding(int maxHeight ,int padding){
		this.maxHeight = maxHeight;
		this.topPadding = padding;
	}
}
