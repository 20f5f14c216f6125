/*
 * Keeps one CallbackHelper, created in the constructor, for the manager's whole life, so listeners
 * registered through the getter stay registered across events. logoutAndFinishTab is the only
 * method that changes application state before notifying; addAccountFinish only notifies.
 */
package com.tencent.WBlog.App;

import android.content.Context;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

import com.tencent.WBlog.service.CallbackHelper;
import com.tencent.WBlog.service.TabActivityGroup;

/**
 * Broadcasts logout and add-account events to listeners registered on the returned CallbackHelper.
 */
public class WBlogAccountManager {
	private static final String TAG = "WBlogAccountManager";
	private Context mContext;
		
	private CallbackHelper<AccountManagementCallback> mAccountManagementCallbacks;
	public WBlogAccountManager(Context context) {
		mContext = context;
		mAccountManagementCallbacks = new CallbackHelper<AccountManagementCallback>();	
	}
	
	public CallbackHelper<AccountManagementCallback> getAccountManagementCallbacks() {
		return mAccountManagementCallbacks;
	}
	
	/**
	 * mContext must be the WBlogApp instance; logout runs and the tab group closes before
	 * listeners receive OnLogout.
	 */
	public void logoutAndFinishTab() {
		((WBlogApp)mContext).logout();
		// The static group field can be null when no tab group is open, and the check skips the
		// finish call then.
		if (TabActivityGroup.group != null) {
			TabActivityGroup.group.finish();
		}
		// Listeners are reached only through the Caller passed to broadcast.
		mAccountManagementCallbacks.broadcast(new CallbackHelper.Caller<AccountManagementCallback>() {
			public void call(AccountManagementCallback callback) {
				callback.OnLogout();
			}
		});
	}
	
	public void addAccountFinish() {
		mAccountManagementCallbacks.broadcast(new CallbackHelper.Caller<AccountManagementCallback>() {
			public void call(AccountManagementCallback callback) {
				callback.OnAddAccountFinish();
			}
		});
	}
	
	static public interface AccountManagementCallback extends IInterface {
		
		public abstract void OnLogout();
		public abstract void OnAddAccountFinish();
		
		/**
		 * Local-side IPC implementation stub class.
		 */
		public static class Stub extends Binder implements AccountManagementCallback {
			/**
			 * The stub serves as its own binder.
			 */
			public android.os.IBinder asBinder() {
				return this;
			}
			/**
			 * The empty bodies let a listener subclass Stub and override only the event it needs.
			 */
			public void OnLogout() {
				
			}
			public void OnAddAccountFinish() {
				
			}
		}
	}
}
