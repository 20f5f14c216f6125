/*
 * Decides whether the pager intercepts a touch, leaving the decision to the current page when that
 * page is zoomable. Only a page whose PageTag has type 1 and holds a ZoomInterceptor is asked;
 * when it answers yes, touchState becomes 2.
 */
package com.tencent.WBlog.component.zoom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**image 多点触摸管理
 */
public class ImageMultitouchViewPager extends ImageViewPager {
	@SuppressWarnings("unused")
	private static final String TAG = "MultiImageViewPager";

	public ImageMultitouchViewPager(Context context) {
		super(context);
	}

	public ImageMultitouchViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@SuppressWarnings("unchecked")
	@Override
	public boolean interceptTouch(MotionEvent event, boolean proccessClick) {
		int x = (int) event.getX();
		int y = (int) event.getY();
		// The pager's tag must be an ArrayList of page views indexed like currentIndex; anything
		// else fails the cast or the lookup.
		ArrayList<View> mViews = (ArrayList<View>) getTag();
		View localView = mViews.get(currentIndex);
		if (localView != null) {
			PageTag tag = (PageTag) localView.getTag();
			// Only pages of type 1 hold a zoomable view
			if (tag != null && tag.type == 1
					&& tag.view instanceof ZoomInterceptor) {
				ZoomInterceptor zoom = (ZoomInterceptor) tag.view;
				boolean intercept = zoom.shouldIntercept();
				if (intercept) {
					touchState = 2;
					return true;
				} else {
					return false;
				}
			}
		}
		return false;
	}
}
