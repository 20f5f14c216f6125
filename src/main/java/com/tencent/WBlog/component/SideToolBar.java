/*
 * A LinearLayout that fills itself from the side_toolbar layout resource when it is constructed.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.tencent.WBlog.R;

/**
 * 侧边栏
 * */
public class SideToolBar extends LinearLayout {

	public SideToolBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflateToolbar();
	}

	public SideToolBar(Context context) {
		super(context);
		inflateToolbar();
	}
	
	public void inflateToolbar() {
		// Clearing the children first means that calling inflateToolbar again replaces the
		// inflated views instead of adding a second copy.
		removeAllViews();
		LayoutInflater inflater = (LayoutInflater) this.getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.side_toolbar, this, true);
	}

}
