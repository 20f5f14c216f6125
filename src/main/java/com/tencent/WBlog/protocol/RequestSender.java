/*
 * Builds FromAppRequest objects and hands them to RemoteServiceManager, either asynchronously,
 * where the listener receives the response later, or synchronously, returning the response.
 */
package com.tencent.WBlog.protocol;

import android.os.Bundle;
import android.os.RemoteException;

import com.tencent.weibo.RemoteServiceManager;
import com.tencent.weibo.remote.ActionListener;
import com.tencent.weibo.remote.FromAppRequest;
import com.tencent.weibo.remote.ToAppResponse;

public final class RequestSender {
	/**
	 * Returns false only when sending throws RemoteException; true means the request was handed
	 * off, not that it succeeded.
	 */
	public static boolean sendRequest(int businessType, int cmd, byte[] data, Bundle extras, boolean urlSignDebug, int version, ActionListener listener){
		boolean sended = true;
		
		FromAppRequest req = new FromAppRequest(businessType, cmd);
		
		// A null payload leaves the request's own default payload untouched.
		if (data != null) {
			req.payload = data;
		}
		
		if (extras != null)
			req.extras.putAll(extras);
		
		req.debugMode = urlSignDebug;
		req.version = version;
		req.listener = listener;

		try {
			RemoteServiceManager.send(req);	
		} catch (RemoteException e) {
			e.printStackTrace();
			sended = false;
		}
		
		return sended;
	}
	
	public static ToAppResponse sendSyncRequest(int businessType, Bundle extras, 
			ActionListener listener) {
		// Stays null when sendSync throws RemoteException, so callers must check for null.
		ToAppResponse response = null;
		FromAppRequest req = new FromAppRequest(businessType);
		
		if (extras != null)
			req.extras.putAll(extras);
			
		req.listener = listener;
		try {
			response = RemoteServiceManager.sendSync(req);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		
		return response;
	}
}
