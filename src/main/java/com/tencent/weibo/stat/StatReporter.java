/*
 * Sends statistics events to the remote service through RemoteServiceManager. Each method fixes
 * its own leading code: 4 for click, 5 for action, 6 for flag, 12 for exposure and 99 for exit,
 * plus 2 through sendLongWithFlag. A RemoteException is printed and swallowed, so callers never
 * learn whether a report arrived.
 */
package com.tencent.weibo.stat;

import android.content.Context;
import android.os.RemoteException;

import com.tencent.weibo.RemoteServiceManager;

public class StatReporter {
		
	/**
	 * Resolves the page id from the context's simple class name. An unmapped screen is reported
	 * with id 0, and flag is sent as the button id.
	 */
	public static final void reportPage(Context context,  int flag) {
		String fullActivityName = context.getClass().getSimpleName();
		int activityId = ActivityIdMap.getActivityId(fullActivityName);
		reportClick(activityId, flag);
	}
	
	public static final void reportClick( int activityId, int btnId) {
		try {
			RemoteServiceManager.sendLong(4, (long) activityId, btnId, 0);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	
	public static final void reportFlag(long flag0, byte flag1) {
		try {
			RemoteServiceManager.sendLong(6, flag0, flag1, 0);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	
	public static final void reportExposure( int activityId, int btnId) {
		try {
			RemoteServiceManager.sendLong(12, (long) activityId, btnId, 0);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Same as reportAction with 0 as the second value.
	 */
	public static final void reportSimple(int activityId) {
		reportAction(activityId, 0);
	}
	
	public static final void reportAction(int flag0, int flag1) {
		try {
			RemoteServiceManager.sendLong(5, (long) flag0, flag1, 0);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Same as reportFull with param 0.
	 */
	public static final void reportWithParam(int status, int fromWhere, int _id) {
		reportFull(status, fromWhere, _id, 0);
	}
	
	public static final void reportFull(int status, int fromWhere, int _id, int param) {
		try {
			RemoteServiceManager.sendLongWithFlag(2, (long) status, fromWhere, _id, param);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	
	public static final void reportExit() {
		try {
			RemoteServiceManager.sendLong(99, 0L, 0, 0);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
}
