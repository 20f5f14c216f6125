/*
 * Draws one extra header view over the top of the list rows. The header is measured and laid out
 * by this list but never added as a child, so dispatchDraw draws it after the rows whenever
 * headerVisible is set. The adapter must implement ItemLayoutListener: on every layout,
 * updateHeader asks it through measureItem which state the first visible position is in, and
 * onViewLayout fills the header for that position with an alpha.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.tencent.WBlog.R;

import java.util.ArrayList;

/**
 * ListView that draws a pinned section header above its items.
 */
public class PinnedHeaderListView extends ListView {
	private static final int OPAQUE_ALPHA = 255;
	private View headerView;
	private ItemLayoutListener sectionAdapter;
	private int headerWidth;
	private int headerHeight;
	/**
	 * Set by updateHeader and read by dispatchDraw; case 2 leaves it unchanged when the list has
	 * no child rows.
	 */
	private boolean headerVisible;
	ArrayList<ApplicationInfo> installedApps = new ArrayList<ApplicationInfo>();

	public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PinnedHeaderListView(Context context) {
		super(context);
	}

	/**
	 * Sets the pinned header view.
	 * 
	 * @param header
	 */
	public void setHeaderView(View header) {
		this.headerView = header;

		if (this.headerView != null) {
		}
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		if (headerView != null) {
			// Measured with the list's own specs, because the header is not a child and so is not
			// measured along with the rows.
			measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
			headerWidth = headerView.getMeasuredWidth();
			headerHeight = headerView.getMeasuredHeight();
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

		if (headerView != null) {
			// Reset to the top before updateHeader, which may then shift it up in case 2.
			headerView.layout(0, 0, headerWidth, headerHeight);
			updateHeader(getFirstVisiblePosition());
		}

	}

	@Override
	protected void onFinishInflate() {
		// Falls back to the at_list_section layout when no header was set; attachToRoot is false,
		// so the header is not added as a row.
		if (headerView == null) {
			LayoutInflater inflater = LayoutInflater.from(getContext());
			View header = inflater.inflate(R.layout.at_list_section, this, false);
			setHeaderView(header);
		}
	}

	/**
	 * Updates the pinned header for the given first visible position:
	 * 0 hides it, 1 pins it at the top, 2 pushes it up with the first item.
	 * 
	 * @param position
	 */
	public void updateHeader(int position) {
		if (headerView != null) {
			// sectionAdapter comes from setAdapter, so an adapter must be set before the first
			// layout with a header.
			int headerType = sectionAdapter.measureItem(position);

			switch (headerType) {

			case 0:
				headerVisible = false;
				break;
			case 1: {
				sectionAdapter.onViewLayout(headerView, position, OPAQUE_ALPHA);

				if (headerView.getTop() != 0) {
					headerView.layout(0, 0, headerWidth, headerHeight);
				}
				headerVisible = true;
			}
				break;
			case 2: {
				int alpha;
				View firstView = getChildAt(0);
				if (firstView != null) {

					int bottom = firstView.getBottom();
					int itemHeight = firstView.getHeight();
					int headerViewHeight = headerView.getHeight();
					int y;
					// Example: header height 40 and first row bottom 30 give y = -10 and alpha 255
					// * 30 / 40 = 191, so the header slides up 10 px and fades. Multiplying before
					// dividing keeps integer precision.
					if (bottom < headerViewHeight) {
						y = (bottom - headerViewHeight);
						alpha = OPAQUE_ALPHA * (headerViewHeight + y) / headerViewHeight;
					} else {
						y = 0;
						alpha = OPAQUE_ALPHA;
					}
					sectionAdapter.onViewLayout(headerView, position, alpha);

					if (headerView.getTop() != y) {
						headerView.layout(0, y, headerWidth, headerHeight + y);
					}

					headerVisible = true;
				}
			}
				break;

			}
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (headerVisible) {
			drawChild(canvas, headerView, getDrawingTime());
		}
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		this.sectionAdapter = (ItemLayoutListener) adapter;
	}

}
