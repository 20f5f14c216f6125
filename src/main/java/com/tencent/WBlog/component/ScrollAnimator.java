/*
 * Self-reposting Runnable that slides MicroBlogHeaderTab from one position to another over a set
 * duration with deceleration. It reposts itself every 16 ms on the tab's handler and sends message
 * 400 when it finishes. cancel stops the loop and sends 400 only when asked to finish.
 */
package com.tencent.WBlog.component;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

final class ScrollAnimator implements Runnable {
	private final int fromValue, toValue;
	private final Interpolator interpolator;
	private final long duration;
	private long startTime;
	private boolean running;
	private int lastPosition;
	final MicroBlogHeaderTab owner;
	
	public ScrollAnimator(MicroBlogHeaderTab owner, int fromValue , int toValue, long duration){
		this.owner = owner;
		this.running = true;
		this.startTime = -1;
		this.lastPosition = -1;
		this.fromValue = fromValue;
		this.toValue = toValue;
		this.duration = duration;
		this.interpolator = new DecelerateInterpolator();
	}

	@Override
	public void run() {
		// A zero or negative duration jumps straight to toValue and returns without sending 400.
		if( this.duration<=0 ){ 
			owner.applySlideOffset( this.toValue, 0, 1f );
		}
		else if(this.running){
			long now = System.currentTimeMillis();
			if( this.startTime==-1 ) this.startTime = now;
			else {
				if( now>this.startTime+this.duration ){
					this.running = false;
					owner.handler.removeCallbacks(this);
					// 400: animation finished
					owner.handler.sendEmptyMessage(400);
					return;
				}
			
				// Example: from 300 to 0 over 300 ms, at 150 ms value is 500, t is 0.75, pos is
				// 225 and lastPosition is 75. applySlideOffset receives the distance moved, not
				// the position.
				long value =  Math.max(Math.min( 1000L * ( now-this.startTime ) / this.duration , 1000L ),0L);
				
				float t = interpolator.getInterpolation(value / 1000.0f);
				int pos = Math.round( ( this.fromValue - this.toValue) * t );
				this.lastPosition = this.fromValue - pos;
		            
				if(running) {
					owner.applySlideOffset( pos , 0 , 1-t );
				}
			}
		
			if(running && (this.toValue!=this.lastPosition)){
				// next frame in 16 ms
				owner.handler.postDelayed(this, 16L);
			} else {
				owner.handler.sendEmptyMessage(400);
			}
		}
	}
	
	public void cancel( boolean finishAnim ){
		this.running = false;
		owner.handler.removeCallbacks(this);
		if( finishAnim ) owner.handler.sendEmptyMessage(400);
	}
}
