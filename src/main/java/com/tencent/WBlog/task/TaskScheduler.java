package com.tencent.WBlog.task;

import android.os.Handler;
import android.os.Message;

import com.tencent.WBlog.MicroblogAppInterface;

/**
 * Runs periodic tasks on a worker thread.
 */
public class TaskScheduler {

	private static TaskScheduler instance;
	private Object lock = new Object();
	private Integer nextId = 1;
	Handler handler;
	
	public TaskScheduler() {
		handler =
			new TaskHandler(this, MicroblogAppInterface.getInstance().getWorkerLooper());	
	}
	
	protected static TaskScheduler getInstance() {
		if (instance == null) {
			instance = new TaskScheduler();
		}
		return instance;
	}
	
	/**
	 * The lock keeps tokens unique across threads. Counting starts at 1, so 0 can mean "not
	 * scheduled".
	 */
	private int nextToken() {
		int id;
		synchronized(lock) {
			id = nextId;
			nextId++;
		}
		return id;	
	}
	
	/**
	 * Schedules the task. Calls task.shouldRun() immediately and
	 * only schedules it if it returns true.
	 * @param task
	 * @return 0 if the task will not be run, otherwise a token that
	 * can be used to cancel the task.
	 */
	public int schedule(ScheduledTask task) {
		int token = 0;
		if (task.shouldRun()) {
			token = nextToken();
			int[] delays = task.getDelays();
			// The token becomes the message's what, so cancel(token) removes the pending message.
			// arg1 = 0 is the delay index.
			Message msg = handler.obtainMessage(token, 0, 0, task);
			// getDelays() must return at least one entry.
			handler.sendMessageDelayed(msg, delays[0]);
		}
		return token;
	}
	
	public void cancel(int token)
	{
		handler.removeMessages(token);
	}
}
