/*
 * Background producer that builds MsgItemViewNormal views ahead of time so the UI can take one
 * ready-made. run() keeps the shared items list topped up to three views and waits on the list's
 * monitor when it is full. obtainItemView removes a view and notifies the producer. stopThread
 * clears the running flag, wakes the producer, unbinds any views left unclaimed and decrements the
 * static thread count.
 */
package com.tencent.WBlog.cache;

import android.content.Context;

import com.tencent.WBlog.msglist.MsgItemViewNormal;
import com.tencent.WBlog.utils.DebugLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class MsgItemViewCacheThread extends Thread {
	private static final String TAG = "wbsocket"; 
	private final List<MsgItemViewNormal> items = new ArrayList<MsgItemViewNormal>(6);
	private AtomicBoolean running = new AtomicBoolean(true);
	
	private Context context;
	

	/**
	 * Shared across instances. The constructor increments it to give each thread a numbered name,
	 * so name "msg" on the first instance becomes "msg1", and stopThread decrements it.
	 */
	private static AtomicInteger threadCount = new java.util.concurrent.atomic.AtomicInteger(0);

	
	public MsgItemViewCacheThread(Context context, String name) {
		super(name + threadCount.addAndGet(1));
		this.context = context;
	}

	public void run() {
		while(running.get()) {
			synchronized (items) {
				// wait while enough prebuilt views are cached
				while(this.items.size() >= 3) {
					try {
						this.items.wait();
						// stopThread wakes this wait with notifyAll, so the flag is rechecked
						// before another view is built.
						if(!running.get()) {
							return;
						}
					}catch (InterruptedException e) {
						DebugLog.logDebugWithThrowable(TAG, " MsgItemViewCache wait interrupted ...",  e);
						return;
					}
				}
			}
			
			if(! running.get()) {
				break;
			}
			
			MsgItemViewNormal mivn;
			// The view is built outside the lock so that obtainItemView is not blocked during
			// construction.
			try {
				mivn = new MsgItemViewNormal(context);
			}catch(Exception e) {
				DebugLog.logDebugWithThrowable(TAG, " MsgItemViewCache occured exception...",  e);
				return;
			}
			
			synchronized (this.items) {
				// stopThread may have drained the list while this view was being built, so the
				// view is unbound here instead of being added.
				if(!running.get()) {
					mivn.unbind();
					return;
				}
				this.items.add(mivn);
			}
		}
	}
	
	public MsgItemViewNormal obtainItemView(Context context) {
		MsgItemViewNormal mv = null;
		int count;
		// Views are handed out only to the same Context instance they were built with; any other
		// caller gets null and must build its own.
		if(this.context == context) {
			synchronized (items) {
				count = items.size();
				if(count >= 1) {
					mv = items.remove(0);
					items.notify();
				}
			}
		}
		
		return mv;
	}
	
	public void stopThread() {
		List<MsgItemViewNormal> items1;
		try {
			running.set(false);
			synchronized(items) {
				items.notifyAll();
			}
			
			items1 = new ArrayList<MsgItemViewNormal>(6);
			synchronized (items) {
				while(items.size() > 0) {
					items1.add(items.remove(0));
				}
				items.clear();
			}
			
			if(items1.size() > 0) {
				for(MsgItemViewNormal mv : items1) {
					mv.unbind();
				}
			}
			items1.clear();
			
			
			int count = threadCount.addAndGet(-1);
	
			if(DebugLog.isDebugMode()) {
				DebugLog.logDebug(TAG, " MsgItemViewCache ThreadCount size: " + count);
			}
		} catch(Exception e) {
			DebugLog.logDebugWithThrowable(TAG, " MsgItemViewCache Thread quit exception...", e);
		}
	}
}
