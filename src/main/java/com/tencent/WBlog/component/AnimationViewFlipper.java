/*
 * A ViewFlipper that takes every touch for itself and turns gestures into page changes and app
 * messages. onInterceptTouchEvent claims all events from the children, and onTouchEvent hands them
 * to a GestureDetector, whose callbacks land here. A tap dispatches message 1033 through the
 * app-wide MessageHandler, and a qualifying fling calls showNext, which dispatches message 1032.
 * After a fling, the flip listener learns whether the first or last child is showing.
 */
package com.tencent.WBlog.component;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.handler.MessageHandler;

public class AnimationViewFlipper extends ViewFlipper implements
		GestureDetector.OnGestureListener {
	/**
	 * A fling flips only if it moves right by more than 70 px and its horizontal speed exceeds 100
	 * px/s.
	 */
	private static final int MIN_FLING_DISTANCE = 70;
	private static final int MIN_FLING_VELOCITY = 100;

	Animation leftInAnimation;
	Animation rightInAnimation;
	Animation leftOutAnimation;
	Animation rightOutAnimation;

	Animation fadingInAnimation;

	GestureDetector gestureDetector;

	ToggleListener flipListener;

	private MessageHandler messageHandler;

	public AnimationViewFlipper(Context context) {
		super(context);
		initAnimations();
	}

	public AnimationViewFlipper(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAnimations();
	}

	private void initAnimations() {
		// The detector reports gestures back to this view's OnGestureListener methods.
		gestureDetector = new GestureDetector(this);
		setLongClickable(true);

		leftInAnimation = AnimationUtils.loadAnimation(getContext(),
				R.anim.left_in_anim);
		leftOutAnimation = AnimationUtils.loadAnimation(getContext(),
				R.anim.left_out_anim);
		rightInAnimation = AnimationUtils.loadAnimation(getContext(),
				R.anim.right_in_anim);
		rightOutAnimation = AnimationUtils.loadAnimation(getContext(),
				R.anim.right_out_anim);
		fadingInAnimation = AnimationUtils.loadAnimation(getContext(),
				R.anim.fading_in);
		
		// Fetched once here, so MicroblogAppInterface must already provide its handler when the
		// view is constructed.
		messageHandler = MicroblogAppInterface.getInstance().getMessageHandler();

		// The first flip uses fading_in for the entering child and right_out_anim for the leaving
		// one.
		setInAnimation(fadingInAnimation);
		setOutAnimation(rightOutAnimation);
	}

	public boolean onDown(MotionEvent e) {
		return false;
	}

	public void onShowPress(MotionEvent e) {

	}

	public boolean onSingleTapUp(MotionEvent e) {
		Message msg = messageHandler.obtainMessage(1033);
		// dispatchMessage handles the message right away on this thread instead of queueing it.
		messageHandler.dispatchMessage(msg);
		return true;
	}

	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	public void onLongPress(MotionEvent e) {

	}

	/**
	 * Returning true keeps every touch away from the children.
	 */
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return true;
	}

	public boolean onTouchEvent(MotionEvent ev) {
		gestureDetector.onTouchEvent(ev);
		return true;
	}

	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		if (e2 == null || e1 == null) {
			return true;
		}
		// No flip past the last child, and the listener is not notified there.
		if (getDisplayedChild() == (getChildCount() - 1)) {
			return true;
		}
		if (e2.getX() - e1.getX() > MIN_FLING_DISTANCE
				&& Math.abs(velocityX) > MIN_FLING_VELOCITY) {
			showNext();
		}
		// Reported even when the fling did not flip: index 0 calls onOpen, the last child calls
		// onClose, and children in between report nothing.
		if (flipListener != null) {
			int index = getDisplayedChild();
			if (index == 0) {
				flipListener.onOpen();
			} else if (index == getChildCount() - 1) {
				flipListener.onClose();
			}
		}
		return true;
	}

	@Override
	public void showNext() {
		super.showNext();
		Message msg = messageHandler.obtainMessage(1032);
		messageHandler.dispatchMessage(msg);
	}

	public GestureDetector getGestureDetector() {
		return gestureDetector;
	}

	public void setFlipListener(ToggleListener listener) {
		this.flipListener = listener;
	}
}
