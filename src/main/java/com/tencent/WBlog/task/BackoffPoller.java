/*
 * Polls the message manager on a java.util.Timer at growing gaps, but only while the push-message
 * preference is on. Each PollTask refreshes, then posts a PollReschedule to handler, which queues
 * the next task on the same timer and advances retryIndex.
 */
package com.tencent.WBlog.task;

import android.os.Handler;

import com.tencent.WBlog.MicroblogAppInterface;

import java.util.Timer;

public class BackoffPoller {

	/**
	 * Delays between successive polls, in milliseconds. The last one is repeated.
	 */
	final static int[]  retryDelays = new int[]{1000*60, 1000*60*2, 1000*60*3};
	int retryIndex = 0;
	private static BackoffPoller instance = null;
	Timer timer;
	/**
	 * Tied to the Looper of the thread that first calls getInstance; PollReschedule runs on that
	 * thread.
	 */
	Handler handler = new Handler();
	PollTask pollTask = null;
	MicroblogAppInterface app = MicroblogAppInterface.getInstance();
	
	private BackoffPoller() {	
	}
	
	public static BackoffPoller getInstance()
	{
		if(instance == null) {
			instance = new BackoffPoller();
		}
		return instance;
	}
	
	public void start()
	{
		schedule(retryDelays[retryIndex]);
		
	}
	
	public void schedule(int delay) {
		// A cancelled Timer cannot take new tasks, so a fresh one is built below. When the
		// preference is off, this cancel alone stops polling.
		cancel();
		if (app.getPreferenceStore().isReceivePushMsg())
		{
			// The first delay is already chosen before this reset, so later gaps run 60 s, 120 s,
			// then 180 s repeated.
			retryIndex = 0;
			timer = new Timer();
			pollTask = new PollTask(this);
			try
			{
				timer.schedule(pollTask, delay);
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
		}
	}
	
	public void cancel() {
		if(pollTask != null)
			pollTask.cancel();
		if (timer != null) {
			timer.purge();
			timer.cancel();
		}
	}
}
