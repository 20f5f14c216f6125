package com.tencent.WBlog.subscription.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.tencent.WBlog.subscription.adapter.DragAdapter;

/**
 * Grid of the user's channels. A long press picks a channel up and lifting the finger over another
 * cell moves it there. The first channel and the trailing blank cell stay where they are.
 */
public class DragGrid extends GridView implements AdapterView.OnItemLongClickListener {
	private int columnCount = 4;
	private int dragPosition = -1;
	private View dragView;

	public DragGrid(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnItemLongClickListener(this);
	}

	/**
	 * The number of columns, used to find the cell under the finger.
	 */
	public void setColumnCount(int count) {
		columnCount = count;
	}

	/**
	 * Drops a channel being dragged without moving it.
	 */
	public void reset() {
		dragPosition = -1;
		if (dragView != null) {
			dragView.setAlpha(1f);
			dragView = null;
		}
		invalidateViews();
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		if (position <= 0 || position >= getCount() - 1) {
			return false;
		}
		dragPosition = position;
		dragView = view;
		view.setAlpha(0.5f);
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		if (dragPosition != -1 && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
			int target = action == MotionEvent.ACTION_UP ? positionAt(ev.getX(), ev.getY()) : -1;
			if (target > 0 && target < getCount() - 1 && target != dragPosition) {
				((DragAdapter) getAdapter()).moveItem(dragPosition, target);
			}
			reset();
			return true;
		}
		return super.onTouchEvent(ev);
	}

	private int positionAt(float x, float y) {
		View first = getChildAt(0);
		if (first == null || first.getHeight() == 0 || getWidth() == 0) {
			return -1;
		}
		int column = Math.min((int) (x * columnCount / getWidth()), columnCount - 1);
		int row = (int) ((y - first.getTop()) / first.getHeight());
		return row < 0 ? -1 : getFirstVisiblePosition() + row * columnCount + column;
	}
}
