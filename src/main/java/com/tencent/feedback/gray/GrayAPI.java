/*
 * Static entry point of the gray-release SDK. initGraySDK stores user, app and version in
 * CommonInfo, hands the three callbacks to a fresh grayFunctionHandler, and computes its first
 * delay and period in startQueryLooperInStrategy; closeGraySDK drops the handler again. Every
 * public method is static synchronized on the class, so they share grayFunctionHandler, isOpenGray
 * and frequenceControler one call at a time. initGraySDK must run first: doQuery refuses until it
 * has, and the callback setters and getters do nothing or return null while no handler exists.
 * Repeated init calls and every doQuery call are checked through frequenceControler, and a refused
 * call reports QueryCalledError through the query callback.
 */
package com.tencent.feedback.gray;

import android.content.Context;

import com.tencent.feedback.common.CommonInfo;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.feedback.common.Setting;

import java.util.Date;

public class GrayAPI {

	/**
	 * Null before initGraySDK and after closeGraySDK; each init replaces it with a new instance
	 * rather than reusing the old one.
	 */
	protected static a grayFunctionHandler = null;

	

	/**
	 * the initGraySDK
	 * 
	 * @param context
	 * @param userId
	 * @param appId
	 * @param productVersion
	 * @param grayNotifyHandler
	 * @param onQueryStateCallBack
	 * @param onNotifyUserSelected
	 */
	public synchronized static void initGraySDK(Context context, String userId,
			String appId, String productVersion,
			GrayNotifyHandlerAbs grayNotifyHandler,
			OnQueryStateCallBack onQueryStateCallBack,
			OnNotifyUserSelected onNotifyUserSelected) {

		DebugLog.logWeiboDebug(
				"initGraySDK , context:" + context.toString());
		
		// The first call only builds frequenceControler and registers limits for the three
		// FrequenceAction values, so it is never refused; only later calls are checked.
		// InitGraySDK is registered with the same DoQuery settings as DoQuery. closeGraySDK leaves
		// frequenceControler in place, so an init after a close is still checked.
		if(frequenceControler == null) {
			
			DebugLog.logWeiboDebug("init gray sdk frequence control strategy!");
			
			Setting.GraySetting grayST = Setting.getGraySetting();
			
			frequenceControler = new com.tencent.feedback.common.d();
			
			frequenceControler.a(FrequenceAction.InitGraySDK, grayST.DoQueryMaxTimesCalled, grayST.DoQueryMaxCalledPeriod);
			
			frequenceControler.a(FrequenceAction.DoQuery, grayST.DoQueryMaxTimesCalled, grayST.DoQueryMaxCalledPeriod);
			
			frequenceControler.a(FrequenceAction.DoUpload, grayST.DoUploadMaxTimesCalled, grayST.DoUploadMaxCalledPeriod);
			
		} else {
			
			// A false result refuses this init: the old handler stays untouched, and only the
			// callback passed to this call, not the registered one, hears QueryCalledError.
			if(!frequenceControler.a(FrequenceAction.InitGraySDK)) {
				DebugLog.logWeiboError("initSDK too frequence , pls check your code! return!");
				if(onQueryStateCallBack != null) {
					
					onQueryStateCallBack.onQueryStateCallBack(OnQueryStateCallBack.QueryTrigger.InitSDKCalled,
							OnQueryStateCallBack.QueryType.Authentication,
							OnQueryStateCallBack.QueryResult.QueryCalledError);
					
				}
				return;
			}
		}

		isOpenGray = true;

		CommonInfo ci = CommonInfo.getCommonInfo();

		// CommonInfo is created on demand from the application context, with "unknown" as third
		// argument; user id and app id are then set below either way.
		if (ci == null) {
			CommonInfo.createCommonInfo(context.getApplicationContext(), userId,
					"unknown");
			ci = CommonInfo.getCommonInfo();
		}

		ci.setUserid(userId);
		ci.setAPPId(appId);
		// A null or blank version keeps whatever product version CommonInfo already holds.
		if(productVersion != null && productVersion.trim().length() > 0) {
			ci.setProductVersion(productVersion);
		}

		// An existing handler is dropped the same way closeGraySDK drops it, with the
		// com.tencent.feedback.common.c call taking 11 and true, before the new one is built.
		if (grayFunctionHandler != null) {
			// stop the running query looper
			DebugLog.logWeiboDebug("startQueryLooper shutdown!");
			com.tencent.feedback.common.c.a().a(11, true);
			DebugLog.logWeiboDebug("startQueryLooper shutdown end!");
			grayFunctionHandler = null;
		}

		grayFunctionHandler = new a(context.getApplicationContext(), null,
				null, null);

		// Callbacks are attached before startQueryLooperInStrategy runs, because that method may
		// report results through the query callback straight away.
		grayFunctionHandler.a(grayNotifyHandler);

		grayFunctionHandler.a(onNotifyUserSelected);

		grayFunctionHandler.a(onQueryStateCallBack);

		startQueryLooperInStrategy();
		

	}

	/**
	 * close gray sdk
	 */
	public synchronized static void closeGraySDK() {
		
		// With no handler this only clears isOpenGray; frequenceControler and CommonInfo are left
		// as they are.
		if(grayFunctionHandler != null) {
			
			// stop the running query looper
			DebugLog.logWeiboDebug("startQueryLooper shutdown!");
			com.tencent.feedback.common.c.a().a(11, true);
			DebugLog.logWeiboDebug("startQueryLooper shutdown end!");
		}
		
		grayFunctionHandler = null;
		
		isOpenGray = false;
	
	}
	
	/**
	 * feedback upload entry, currently does nothing
	 * 
	 * @param title
	 * @param content
	 * @param contact
	 * @param attachBuf
	 * @param attachBufType
	 * @param onUploadResult
	 */
	public synchronized static void uploadFeedback(String title , String content , String contact ,
			byte[] attachBuf , UploadAttachType attachBufType , OnUploadResultCallBack onUploadResult) {
		
	}
	
	/**
	 * the doQuery func
	 */
	public synchronized static void doQuery() {

		boolean canQuery = true;
		
		// Refused when init has not run, when the SDK was closed (isOpenGray false), or when
		// frequenceControler rejects DoQuery.
		if (grayFunctionHandler == null || frequenceControler == null || !isOpenGray) {
			canQuery = false;
			DebugLog.logWeiboError("pls ensure initGraySDK have involved!,return");
		} else {
			
			if(!frequenceControler.a(FrequenceAction.DoQuery)) {
				canQuery = false;
				DebugLog.logWeiboError("doQuery too frequence , pls check your code! return!");
			}
			
		}
		
		if(!canQuery) {
			
			// The handler may be null here, so the callback is fetched only if it exists; after
			// closeGraySDK no one is told of the refusal.
			OnQueryStateCallBack cb = grayFunctionHandler != null ? grayFunctionHandler.a() : null;
			if (cb != null) {

				cb.onQueryStateCallBack(OnQueryStateCallBack.QueryTrigger.DoQueryCalled,
						OnQueryStateCallBack.QueryType.Authentication,
						OnQueryStateCallBack.QueryResult.QueryCalledError);

			}
			
			return; 
		}

		DebugLog.logWeiboDebug("doQuery.start");

		// stop the running query looper
		DebugLog.logWeiboDebug("startQueryLooper shutdown!");
		com.tencent.feedback.common.c.a().a(11, true);
		DebugLog.logWeiboDebug("startQueryLooper shutdown end!");

		// Unlike startQueryLooperInStrategy, which uses only the remaining wait, this passes one
		// full QueryLoopPeriod as both arguments (for example 60000 and 60000) after calling b
		// with DoQueryCalled.
		grayFunctionHandler.b(OnQueryStateCallBack.QueryTrigger.DoQueryCalled);
		
		long qlp = Setting.getGraySetting().QueryLoopPeriod;
		
		grayFunctionHandler.a(qlp, qlp);

		DebugLog.logWeiboDebug("doQuery.end");
	}

	/**
	 * set onQueryStateCallBack callback
	 * 
	 * @param onQueryStateCallBack
	 */
	public synchronized static void setOnQueryStateCallBack(
			OnQueryStateCallBack onQueryStateCallBack) {

		// Ignored while no handler exists, so a callback set before initGraySDK is lost; pass it
		// to initGraySDK instead.
		if (grayFunctionHandler != null) {
			grayFunctionHandler.a(onQueryStateCallBack);
		}
	}

	/**
	 * set onNotifyUserSelected callback
	 * 
	 * @param onNotifyUserSelected
	 */
	public synchronized static void setOnNotifyUserSelected(
			OnNotifyUserSelected onNotifyUserSelected) {
		if (grayFunctionHandler != null) {
			grayFunctionHandler.a(onNotifyUserSelected);
		}
	}

	/**
	 * get OnQueryStateCallBack callback
	 * 
	 * @return OnQueryStateCallBack
	 */
	public synchronized static OnQueryStateCallBack getOnQueryStateCallBack() {
		if (grayFunctionHandler != null) {
			return grayFunctionHandler.a();
		} else {
			return null;
		}
	}

	/**
	 * get onNotifyUserSelected callback
	 * 
	 * @return onNotifyUserSelected
	 */
	public synchronized static OnNotifyUserSelected getOnNotifyUserSelected() {
		if (grayFunctionHandler != null) {
			return grayFunctionHandler.b();
		} else {
			return null;
		}
	}

	/**
	 * get gray notify handler
	 * 
	 * @return grayNotifyHandler
	 */
	public synchronized static GrayNotifyHandlerAbs getGrayNotifyHandler() {
		if (grayFunctionHandler != null) {
			return grayFunctionHandler.c();
		} else {
			return null;
		}
	}

	/**
	 * set new gray notify handler
	 * 
	 * @param grayNotifyHandler
	 */
	public synchronized static void setGrayNotifyHandler(
			GrayNotifyHandlerAbs grayNotifyHandler) {

		if (grayFunctionHandler != null) {

			grayFunctionHandler.a(grayNotifyHandler);
		}

	}
	
	/**
	 * set a new userid , 
	 * it will check the userid is same with the running userid.
	 * if not ,it have a start query looper process.
	 * @param userId
	 */
	public synchronized static void setUserId(String userId ) {
		
		
		// Acts only when a handler and CommonInfo exist and the new id differs from the stored
		// one. It then stores the id and reruns startQueryLooperInStrategy, whose delay still
		// counts from the value d() reports.
		if(grayFunctionHandler != null) {
			
			CommonInfo ci  = CommonInfo.getCommonInfo();
			
			if(ci != null)
			if(!ci.getUserid().equals(userId)) {
				
				DebugLog.logWeiboDebug("set new userId " + userId + " restart the query looper" );
				
				ci.setUserid(userId);
				
				startQueryLooperInStrategy();
			}
		}
	}
	
	
	/**
	 * Sets the handler's first delay and period from QueryLoopPeriod and from d(), read as the
	 * epoch-millisecond time of the last query.
	 */
	protected synchronized static void startQueryLooperInStrategy() {
		
		if(grayFunctionHandler == null) {
			return;
		}
		
		// stop the running query looper
		DebugLog.logWeiboDebug("startQueryLooper shutdown!");
		com.tencent.feedback.common.c.a().a(11, true);
		DebugLog.logWeiboDebug("startQueryLooper shutdown end!");
		
		long lastQueryTime = grayFunctionHandler.d();
		
		long currentTime = (new Date()).getTime();
		
		long qlp = Setting.getGraySetting().QueryLoopPeriod;
		
		// With a period of 60000 and d() 20000 ms ago, the delay is 40000; at 90000 ms ago it is
		// -30000, so the branch below passes 0 instead.
		long delayMillis = qlp - (currentTime - lastQueryTime);
		
		if(delayMillis <= 0) {
			
			grayFunctionHandler.a(0, qlp);
			
		} else {
			
			// In this branch the callback receives ResultOk for all three QueryType values with
			// the InitSDKCalled trigger, reported directly from here and not through the handler.
			grayFunctionHandler.a(delayMillis, qlp);
			
			OnQueryStateCallBack cb = grayFunctionHandler.a();
			
			if(cb != null) {
				
				DebugLog.logWeiboDebug("auto call back all result ok");
				cb.onQueryStateCallBack(OnQueryStateCallBack.QueryTrigger.InitSDKCalled, OnQueryStateCallBack.QueryType.Authentication, OnQueryStateCallBack.QueryResult.ResultOk);
				cb.onQueryStateCallBack(OnQueryStateCallBack.QueryTrigger.InitSDKCalled, OnQueryStateCallBack.QueryType.UserAgreement, OnQueryStateCallBack.QueryResult.ResultOk);
				cb.onQueryStateCallBack(OnQueryStateCallBack.QueryTrigger.InitSDKCalled, OnQueryStateCallBack.QueryType.AppUpdate, OnQueryStateCallBack.QueryResult.ResultOk);

			}
		}
		
	}

	
	/**
	 * callback of doquery process
	 * 
	 *
	 */
	public interface OnQueryStateCallBack {
		
		public enum QueryType {
			
			Authentication,
			UserAgreement,
			AppUpdate
		}
		
		/**
		 * QueryCalledError is what GrayAPI itself reports when init or doQuery is refused, and
		 * ResultOk is what startQueryLooperInStrategy reports while a wait is still pending.
		 */
		public enum QueryResult {
			
			ResultOk,
			ResultFail,
			QueryError,
			QueryCalledError
		}
		
		public enum QueryTrigger {
			
			DoQueryCalled,
			InitSDKCalled,
			QueryLooper
			
		}
		
		/**
		 * 
		 * @param queryTrigger
		 * @param queryType
		 * @param queryResult
		 */
		public void onQueryStateCallBack(QueryTrigger queryTrigger ,QueryType queryType ,QueryResult queryResult);
		
	}
	
	/**
	 * callback of notify
	 * 
	 *
	 */
	public interface OnNotifyUserSelected {
		
		public enum UserSelected {
			Authentication_Cancel,
			Authentication_Regist,
			UserAgreement_Agree,
			AppUnvaliable_Update,
			AppUnvaliable_Cancel,
			AppUpdate_Cancel,
			AppUpdate_Update
		}
		
		/**
		 * user selected feedback at notify process
		 * 
		 * @param userSelected
		 */
		public void onNotifyUserSelected(UserSelected userSelected);

	}
	
	/**
	 * callback of uploadFeedback
	 * 
	 *
	 */
	public interface OnUploadResultCallBack {
		
		public enum UploadResult {
			
			UploadOk,
			UploadFail,
			UploadCalledError
		}
		
		/**
		 * callback of upload feedback request
		 * 
		 * @param uploadResult
		 */
		public void onUploadResultCallBack(UploadResult uploadResult);
		
	}
	
	
	/**
	 * Keys for the call limits registered on frequenceControler in initGraySDK.
	 */
	public enum FrequenceAction {
		
		InitGraySDK,
		DoQuery,
		DoUpload
		
	}
	
	public enum UploadAttachType {
		
		Zip,
		text,
		png
		
	}

	/**
	 * True from initGraySDK until closeGraySDK; doQuery refuses while it is false.
	 */
	protected static boolean isOpenGray = false;
	
	protected static com.tencent.feedback.common.d frequenceControler = null;
	
}
