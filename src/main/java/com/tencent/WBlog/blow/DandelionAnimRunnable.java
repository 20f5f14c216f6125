/*
 * Tells the task view's listener to stop animating, then resets that view, in that order.
 */
package com.tencent.WBlog.blow;

/**
 * gif动画的Runnable
 *
 */
class DandelionAnimRunnable implements Runnable{
	final DandelionAnimTask		task;
	
	DandelionAnimRunnable(DandelionAnimTask task){
		this.task = task;
	}
	
	@Override
	public void run() {
		if(task.view.listener != null){
			task.view.listener.stopAnimation();
		}
		task.view.reset();
	}

}
