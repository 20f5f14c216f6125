/*
 * Handles a fling gesture given its two motion events and velocities.
 */
package com.tencent.WBlog.event;

import android.view.MotionEvent;

/**
 * 应用程序的onFling事件处理接口。
 */
public interface FlingListener {
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
}
