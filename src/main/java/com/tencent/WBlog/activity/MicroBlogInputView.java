package com.tencent.WBlog.activity;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.tencent.WBlog.R;
import com.tencent.WBlog.utils.DebugLog;

/**
 * Infers soft keyboard visibility from its own height changes and posts KEYBOARD_SHOW or
 * KEYBOARD_HIDE to the handler given in setHandler.
 */
public class MicroBlogInputView extends LinearLayout {

	private Context mContext;
	private static final String TAG = "WBlogInputView";
	private int mMaxHeight;// the max value of the container
	private int mScreenHeight;// height of the screen in pixels
	private int mStatusBarHeight; // height of the status bar
	private int mCurHeight;
	private Handler mHandler;
	public static final int KEYBOARD_SHOW = 1; // the keyboard is showing
	public static final int KEYBOARD_HIDE = 2; // the keyboard is hidden

	public MicroBlogInputView(Context context) {
		super(context);
		mContext = context;
		initUI();
	}

	public MicroBlogInputView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initUI();
	}

	private void initUI() {
		LayoutInflater layoutInflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(R.layout.microblog_input, this, true);
		mScreenHeight = mContext.getResources().getDisplayMetrics().heightPixels;
		mStatusBarHeight = mContext.getResources().getDimensionPixelSize(
				R.dimen.statusbar_height);
		// For example, 800 px of screen with a 25 px status bar gives mMaxHeight 775. Only a
		// height equal to this counts as keyboard hidden.
		mMaxHeight = mScreenHeight - mStatusBarHeight;
		DebugLog.logDebug(TAG, "Bar Height"+mStatusBarHeight);
		DebugLog.logDebug(TAG,"Screen Height"+mScreenHeight);

	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		/*
		 * The keyboard is considered shown when:
		 * 1. the view is laid out for the first time (oldh == 0),
		 * 2. the old height was the full available height (oldh == mMaxHeight),
		 * 3. the height shrank from the last recorded height without becoming
		 *    the full available height.
		 */
		DebugLog.logDebug(TAG, "w="+w+",h="+h+";oldw="+oldw+",oldh="+oldh); 
		
		// On a first layout at full height, oldh is 0 and h equals mMaxHeight, so both SHOW and
		// HIDE are sent, in that order.
		if (oldh == 0
				|| oldh == this.mMaxHeight
				|| (oldh == this.mCurHeight && h != this.mMaxHeight && oldh > h)) {

			DebugLog.logDebug(TAG, "KeyBorad SHOW");
			this.mCurHeight = h;
			// obj is an Object[] of boxed w, h, oldw, oldh, in that order.
			mHandler.sendMessage(mHandler.obtainMessage(KEYBOARD_SHOW,
					new Object[] { w, h, oldw, oldh }));
		}
		// full available height means the keyboard is hidden
		if (h == this.mMaxHeight) {
			DebugLog.logDebug(TAG, "KeyBorad HIDE");
			mHandler.sendMessage(mHandler.obtainMessage(KEYBOARD_HIDE,
					new Object[] { w, h, oldw, oldh }));
		}
	}

	/**
	 * Must be called before the first size change, because onSizeChanged uses mHandler without a
	 * null check.
	 */
	public void setHandler(Handler handler) {
		this.mHandler = handler;
	}

}
