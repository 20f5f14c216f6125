/*
 * A LinearLayout that runs every touch through a TouchAnalizer listening for SLASH behaviour and
 * forwards qualifying slashes to an OnSlashListener. Events the analyzer does not take are
 * dispatched to the children as usual.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.tencent.WBlog.component.touchanalizer.BehaviorFilter;
import com.tencent.WBlog.component.touchanalizer.TouchAnalizer;
import com.tencent.WBlog.component.touchanalizer.TouchAnalizer.BehaviorType;

public class SlashableLinearLayout extends LinearLayout implements BehaviorFilter {

	private TouchAnalizer touchAnalizer = new TouchAnalizer();

	public SlashableLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		init(context);
	}

	public SlashableLinearLayout(Context context) {
		super(context);
		
		init(context);
	}

	private void init(Context context) {
		touchAnalizer.addBehaviorFilter(BehaviorType.SLASH, this);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		boolean handled = touchAnalizer.analyze(event);
		// When the analyzer takes the event, or no child handles it, the return value is the flag
		// set through setConsumed.
		if (!handled && super.dispatchTouchEvent(event)) {
			return true;
		}
		return consumed;
	}

	private OnSlashListener slashListener;

	public void setSlashListener(OnSlashListener l) {
		slashListener = l;
	}

	private boolean consumed = false;
	
	public void setConsumed(boolean bll) {
		consumed = bll;
	}
	
	@Override
	public boolean accept(BehaviorType event, float points, float points2, int direction) {
		// 仅处理带 0x20 或 0x40 标志的滑动，低 4 位传给监听器
		if (event == BehaviorType.SLASH
				&& ((direction & 0x20)  == 0x20
				|| (direction & 0x40)  == 0x40)
				&& slashListener != null) {
			// The direction is masked to its low four bits, so 0x23 reaches the listener as 0x3.
			// The listener's return value becomes accept's result.
			return slashListener.onSlash(points, points2, (direction & 0xf));
		}
		return false;
	}
}
