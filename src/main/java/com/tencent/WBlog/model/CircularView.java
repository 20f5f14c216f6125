/*
 * An ImageView that spins a loading animation while it is visible and calls a TimeOutListener if
 * it is still spinning after a timeout (30 seconds by default). setVisibility() is the switch:
 * VISIBLE starts the animation and posts a delayed timeout runnable, and any other value stops it
 * and removes the runnable. Attaching to a window re-posts a running timeout, and detaching
 * cancels it.
 */
package com.tencent.WBlog.model;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.tencent.WBlog.R;

public class CircularView extends ImageView 
{
	private static final long DEFAULT_TIME_OUT_MILLIS  = 30 * 1000;
	/**
	 * Changed only by the two-argument setTimeOutListener; the new value applies the next time the
	 * timeout is posted.
	 */
	private long mTimeOutMillis;
	private Context mContext;
	/**
	 * Checked by the timeout runnable, so a stop just before the delay ends suppresses the
	 * callback.
	 */
	private boolean mIsRotating;
	private Animation mAnimation;
	private TimeOutListener mTimeOutListener;
	private Handler mHandler;
	private Runnable mRunnable;
	
	public CircularView(Context context)
	{
		super(context);
		initUI(context);
	}
	
	public CircularView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}
	
	public CircularView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initUI(context);
	}	
	
	private void initUI(Context context)
	{
		mContext = context;
		mHandler = new Handler();
		
		mAnimation = AnimationUtils.loadAnimation(mContext, R.anim.loading_move);  
		mTimeOutMillis = DEFAULT_TIME_OUT_MILLIS;
		
		LinearInterpolator lin = new LinearInterpolator();
		mAnimation.setInterpolator(lin);	
		
		// The super constructor applies any src attribute first, so the default image is used only
		// when the layout gave none.
		Drawable d = getDrawable();
		if(d == null){
			setImageResource(R.drawable.load_img);
		}
	}
	
	/**
	 * Any earlier timeout is removed before a new one is posted, so only one is pending and each
	 * show restarts the full delay.
	 */
	private void startWaitingAnim()
	{
		setAnimation(mAnimation);
		startAnimation(mAnimation);
		mIsRotating = true;
		
		if (mRunnable != null)
		{
			mHandler.removeCallbacks(mRunnable);
		}
		
		mRunnable = new Runnable() {
			@Override
			public void run() {
				if (mIsRotating && mTimeOutListener != null)
				{
					mTimeOutListener.onTimeOut();
				}
			}
		};
		mHandler.postDelayed(mRunnable, mTimeOutMillis);
	}
	
	private void stopWaitingAnim()
	{
		clearAnimation();
		mIsRotating = false;
		if (mRunnable != null)
		{
			mHandler.removeCallbacks(mRunnable);
		}
	}
	
	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		// Reattaching restarts the whole timeout, not the time that was left.
		if (mIsRotating && mRunnable != null)
		{
			mHandler.removeCallbacks(mRunnable);
			mHandler.postDelayed(mRunnable, mTimeOutMillis);
		}
	}
	
	@Override
	protected void onDetachedFromWindow()
	{
		if (mRunnable != null)
		{
			mHandler.removeCallbacks(mRunnable);
		}
		super.onDetachedFromWindow();
	}
	
	/**
	 * A null argument reuses the stored animation; a non-null one replaces it for later starts
	 * too.
	 */
	@Override
	public void setAnimation(Animation animation)
	{
		if (animation == null)
		{
			animation = mAnimation;
		}
		else
		{
			mAnimation = animation;
		}
		
		super.setAnimation(animation);
	}
	
	public void setTimeOutListener(TimeOutListener listener)
	{
		mTimeOutListener = listener;
	}
	
	public void setTimeOutListener(TimeOutListener listener, long timeout)
	{
		mTimeOutListener = listener;
		mTimeOutMillis = timeout;
	}
	
	@Override
	public void setVisibility(int visibility)
	{
		super.setVisibility(visibility);
		// INVISIBLE and GONE both fall to default and stop the spinner.
		switch (visibility)
		{
			case VISIBLE:
				startWaitingAnim();
				break;
				
			default:
				stopWaitingAnim();
				break;
		}
	}
	
	public interface TimeOutListener
	{
		public void onTimeOut();
	}
}
