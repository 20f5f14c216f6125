/*
 * Holds at most one yellow tip, for the current account, and decides whether a newly received tip
 * replaces it. updateTips stores an accepted tip with its arrival time and broadcasts; pollTips
 * hands the stored tip out once, only while it is within clientValidTime seconds of arrival.
 * StatReporter gets exposure code 1 for each valid tip received and code 2 when a stored tip is
 * lost by replacement or expiry. Broadcasting and the receiver methods use the manager that only
 * init sets, so init with a non-null context comes first.
 */
package com.tencent.WBlog.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.SparseArray;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.utils.CollectionUtils;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.weibo.DeviceInfo;
import com.tencent.weibo.cannon.YellowTips;
import com.tencent.weibo.stat.StatReporter;

import java.util.HashMap;
import java.util.Map;

public class YellowTipManager{
	private LocalBroadcastManager broadcastManager;
	private IntentFilter intentFilter;
	/**
	 * Cleared before each put, so it holds at most one entry; a tip stored under another account
	 * is not found after a switch.
	 */
	private Map<Long, YellowTips> tipsByUin = new HashMap<Long, YellowTips>(1);
	/**
	 * Arrival time in milliseconds by taskId, cleared together with tipsByUin, so it too holds at
	 * most one entry.
	 */
	private SparseArray<Long> timestamps = new SparseArray<Long>(1);

    public void init(Context context) {
		if (context!= null) {
			this.broadcastManager = LocalBroadcastManager.getInstance(context);

			// The same action the receiver filter matches and sendTipsBroadcast uses.
			this.intentFilter = new IntentFilter("android.intent.action.Yellow_Tip_Broadcast");
			this.intentFilter.addCategory("android.intent.category.DEFAULT");
		}
    }

	private void sendTipsBroadcast(){
		if (DeviceInfo.isDebugBuild()) {
			DebugLog.logDebug("TipManager", "morgan sendYellowTipsBroadCast enter");
		}
		Intent intent = new Intent("android.intent.action.Yellow_Tip_Broadcast");
		intent.putExtra("newYellowTips", true);
		this.broadcastManager.sendBroadcast(intent);
	}
	
	public void updateTips(YellowTips tips) {
		if (DeviceInfo.isDebugBuild()) {
			DebugLog.logDebug("TipManager", "morgan updateYellowTips enter");
		}
		// A tip that is null or lacks pageDesc or pageUrl is ignored: no exposure and no change.
		if (isValidTip(tips)) {
			StatReporter.reportExposure(tips.taskId, 1);
			if (DeviceInfo.isDebugBuild()) {
				DebugLog.logDebug("YellowTips", "morgan YELLOW_TIPS_GET, taskId=" + tips.taskId + ", priority=" + tips.priority);
				DebugLog.logDebug("TipManager", "morgan updateYellowTips tips=" + tips.pageDesc);
			}
			boolean shouldUpdate = true;
			boolean hadOldTips = false;
			int oldTaskId = 0;
			long currentUin = getCurrentUin();
			if (CollectionUtils.isMapNotEmpty(this.tipsByUin)) {
				YellowTips oldTips = this.tipsByUin.get(Long.valueOf(currentUin));
				if (isValidTip(oldTips)) {
					// Set before the expiry check, so replacing an expired tip still reports code
					// 2 below.
					hadOldTips = true;
					oldTaskId = oldTips.taskId;
					if (DeviceInfo.isDebugBuild()) {
						DebugLog.logDebug("TipManager", "morgan updateYellowTips has old tips, taskId=" + oldTips.taskId + ", priority=" + oldTips.priority + ", pageDesc=" + oldTips.pageDesc);
					}
					Long enterTime = this.timestamps.get(oldTips.taskId);
					if (DeviceInfo.isDebugBuild()) {
						DebugLog.logDebug("TipManager", "morgan updateYellowTips timestamp=" + enterTime);
					}
					// Expired when no time is recorded or age reaches clientValidTime seconds:
					// with 60, an age of 50000 ms is valid and 60000 ms is expired.
					if ((enterTime == null) || (System.currentTimeMillis() - enterTime.longValue() >= 1000L * oldTips.clientValidTime)) {
						// oldTips已经失效
					} else {
						if (DeviceInfo.isDebugBuild()) {
							DebugLog.logDebug("TipManager", "morgan updateYellowTips old tips is not expired");
						}
						// An unexpired old tip is kept only when its priority number is lower: old
						// 1 against new 2 keeps the old one, while old 2 against new 2 replaces
						// it.
						if (oldTips.priority < tips.priority) {
							if (DeviceInfo.isDebugBuild()) {
								DebugLog.logDebug("TipManager", "morgan updateYellowTips use old");
							}
							shouldUpdate = false;
						}
					}
				}
			}
			
			if (shouldUpdate) {
				// Clearing drops tips stored under any other account as well.
				this.tipsByUin.clear();
				this.tipsByUin.put(currentUin, tips);
				this.timestamps.clear();
				this.timestamps.put(tips.taskId, System.currentTimeMillis());
				// Exposure code 2 is reported, with the old tip's taskId, only when a valid old
				// tip is replaced.
				if (hadOldTips) {
					StatReporter.reportExposure(oldTaskId, 2);
					if (DeviceInfo.isDebugBuild()) {
						DebugLog.logDebug("YellowTips", "morgan YELLOW_TIPS_LOST, taskId=" + oldTaskId);
					}
				}
				sendTipsBroadcast();
			}
		}
	}

	/**
	 * remove means each stored tip is returned at most once; an expired one is discarded with code
	 * 2, and any exception is logged with null returned.
	 */
	public YellowTips pollTips() {
		if (DeviceInfo.isDebugBuild()) {
			DebugLog.logDebug("TipManager", "morgan getYellowTips enter");
		}
		try {
			if (CollectionUtils.isMapNotEmpty(this.tipsByUin)) {
				long currentUin = getCurrentUin();
				YellowTips oldTips = this.tipsByUin.remove(Long.valueOf(currentUin));
				if ((oldTips != null) && (this.timestamps != null)) {
					Long enterTime = this.timestamps.get(oldTips.taskId);
					if (DeviceInfo.isDebugBuild()) {
						DebugLog.logDebug("TipManager", "morgan getYellowTips tips enterTime" + enterTime + ", tips.clientValidTime="  + oldTips.clientValidTime);
					}
					// Valid up to and including clientValidTime seconds after arrival: arrival
					// plus 60000 ms equal to now still returns the tip.
					if ((enterTime != null) && (enterTime.longValue() + 1000L * oldTips.clientValidTime >= System.currentTimeMillis())) {
						if (DeviceInfo.isDebugBuild()) {
							DebugLog.logDebug("TipManager", "morgan getYellowTips tips pass time valid");
						}
						return oldTips;
					}
					// tips已经失效
					if (DeviceInfo.isDebugBuild()) {
						DebugLog.logDebug("TipManager", "morgan getYellowTips tips is expired!");
					}
					
					StatReporter.reportExposure(oldTips.taskId, 2);
					if (DeviceInfo.isDebugBuild()) {
						DebugLog.logDebug("YellowTips", "morgan YELLOW_TIPS_LOST, taskId=" + oldTips.taskId);
					}
				}
			}
		} catch (Exception e) {
			DebugLog.logErrorWithThrowable("TipManager", "morgan getYellowTips", e);
		}
		return null;
	}

	public boolean isValidTip(YellowTips tips) {
		return (tips != null) && (!TextUtils.isEmpty(tips.pageDesc)) && (!TextUtils.isEmpty(tips.pageUrl));
	}

	private long getCurrentUin() {
		// With no account info the uin is 0, so tips are stored and looked up under 0.
		return MicroblogAppInterface.getInstance().getAccountInfo() != null ? MicroblogAppInterface.getInstance().getAccountInfo().uin : 0L;
	}

	/** A receiver told of each new tip; the filter is the one the tips are broadcast with. */
	public void registerReceiver(BroadcastReceiver receiver) {
		this.broadcastManager.registerReceiver(receiver, this.intentFilter);
	}

	/**
	 * Removes the receiver from the same broadcast manager that init set.
	 */
	public void unregisterReceiver(BroadcastReceiver receiver) {
		this.broadcastManager.unregisterReceiver(receiver);
	}
}
