/*
 * Wraps ProtocolManager calls for start-up, location, phone verification, registration, config,
 * update and stats, and turns each reply into a callback object handed to the InitCallback
 * registry. The on...Result methods cast result.jceBody to the expected response type and choose a
 * success or failure callback. Phone verification runs as mobileVerify, then mobileCheckVerify,
 * then register. The first two replies install the RSA public key used to decrypt the next reply,
 * and the later two requests refuse to send while no key is set. Config replies pass image
 * downloading to CfgSplashCacheThread.
 */
package com.tencent.WBlog.manager;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.activity.UpdateActivity;
import com.tencent.WBlog.cache.SplashScreenCache;
import com.tencent.WBlog.manager.callback.CallbackRegistry;
import com.tencent.WBlog.manager.callback.InitCallback;
import com.tencent.WBlog.protocol.ParameterEnums.PageType;
import com.tencent.WBlog.protocol.ProtocolManager;
import com.tencent.WBlog.protocol.ProtocolResult;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.WBlog.utils.FileUtils;
import com.tencent.WBlog.utils.JceUtils;
import com.tencent.WBlog.utils.Md5Digest;
import com.tencent.WBlog.utils.RsaUtils;
import com.tencent.WBlog.utils.SettingsStore;
import com.tencent.WBlog.utils.WBlogUtils;
import com.tencent.weibo.cannon.CheckUpdateResponse;
import com.tencent.weibo.cannon.RegisterAccountRequest;
import com.tencent.weibo.cannon.GetCfgLatestInfoResponse;
import com.tencent.weibo.cannon.GetInitInfoResponse;
import com.tencent.weibo.cannon.GetOAuth2AccessTokenRequest;
import com.tencent.weibo.cannon.GetPOIListResponse;
import com.tencent.weibo.cannon.HMTMobileCheckVerifyExResponse;
import com.tencent.weibo.cannon.HMTMobileCheckVerifyResponse;
import com.tencent.weibo.cannon.HMTMobileVerifyExResponse;
import com.tencent.weibo.cannon.HMTMobileVerifyResponse;
import com.tencent.weibo.cannon.HMTRegisterExResponse;
import com.tencent.weibo.cannon.HMTRegisterResponse;
import com.tencent.weibo.cannon.RdmStatReportResponse;
import com.tencent.weibo.cannon.RegisterAccountResponse;
import com.tencent.weibo.cannon.ReportBossResponse;
import com.tencent.weibo.cannon.SplashScreenInfo;
import com.tencent.weibo.cannon.Ticket;
import com.tencent.weibo.cannon.UpdateCliConfigResponse;
import com.tencent.weibo.cannon.UpdateResInfo;
import com.tencent.weibo.stat.StatReporter;
import com.tencent.weibo.stats.FrameData;
import com.tencent.weibo.stats.Listener;
import com.tencent.weibo.stats.StatHelper;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class WeiboApiManager {
	
	/**
	 * Keyed by request sequence. onRegisterAccountResult removes the result's sequence and
	 * dispatches every result; listeners match the sequence themselves.
	 */
	private ConcurrentHashMap<Integer, RegisterAccountRequest> pendingRequests
		= new ConcurrentHashMap<Integer, RegisterAccountRequest>();
	/**
	 * FrameData awaiting a stat-report reply, keyed by request sequence. onRdmStatReportResult
	 * removes the entry and ignores any reply whose sequence has no entry.
	 */
	HashMap<Integer, FrameData> pendingReports = new HashMap<Integer, FrameData>();

	/**
	 * Passed to StatHelper.register by addStatusListener; addStatusListener passes this same
	 * instance on each call.
	 */
	private Listener statusListener = new InitHolder(this);
	/**
	 * Handler bound to the main looper, so the messages it handles run on the UI thread.
	 */
	private Handler uiHandler = new UploadLogHandler(this, Looper.getMainLooper());
	/**
	 * Per-sequence flag that onCheckUpdateResult reads and removes. A missing entry counts as
	 * false, and true shows the update screen even when the check fails.
	 */
	private HashMap<Integer, Boolean> forceUpdateFlags
		= new HashMap<Integer, Boolean>();
	MicroblogAppInterface appInterface;

	/**
	 * Registry through which each result callback built in this class is dispatched; getDispatcher
	 * exposes it.
	 */
	private CallbackRegistry<InitCallback> dispatcher
		= new CallbackRegistry<InitCallback>();

	public void init() {

	}
	public CallbackRegistry<InitCallback> getDispatcher() {
		return dispatcher;
	}
	ProtocolManager protocolManager;
	/**
	 * Takes the app singleton and caches its ProtocolManager. getPoiList and getInitInfo still
	 * fetch the manager from appInterface on each call.
	 */
	public WeiboApiManager() {
		appInterface = MicroblogAppInterface.getInstance();
		protocolManager = appInterface.getProtocolManager();
	}

	public int getPoiList(byte[] key, int version, PageType pageType, int raty) {
		return appInterface.getProtocolManager().getPoiList(key, version,
				pageType,raty);
	}

	public void onPoiListResult(ProtocolResult result) {
		GetPOIListResponse response = (GetPOIListResponse)result.jceBody;
		// A reply fails when the transport failed, ret is non-zero, or both coordinates are zero.
		// For example, (0, 120) passes and (0, 0) fails. Short-circuiting means response is read
		// only after isSuccess returns true.
		if ((!result.isSuccess() || response.ret != 0
				|| (response.gpsinf.Latitude == 0L && response.gpsinf.Longitude == 0L))) {
			dispatcher.dispatch(new PoiListFailCallback(this, result));
		} else {	
			// The GPS value is stored before the success callback is dispatched.
			appInterface.getLocationManager2().setGps(response.gpsinf);
			dispatcher.dispatch(new PoiListCallback(this, result, response));
		}
	}

	/**
	 * The int flag is narrowed to a byte, so only its low 8 bits are sent; for example, 257 is
	 * sent as 1.
	 */
	public int getInitInfo(int flag, String param) {
		return appInterface.getProtocolManager().getInitInfo((byte)flag, param);
	}

	public void onInitInfoResult(ProtocolResult result) {
		GetInitInfoResponse response = (GetInitInfoResponse)result.jceBody;
		// success needs both transport success and ret zero. InitInfoCallback is dispatched either
		// way, carrying the flag.
		boolean success = (result.isSuccess() && response.ret == 0);
		dispatcher.dispatch(new InitInfoCallback(this, result, success, response));
	}

	/**
	 * These three only dispatch a callback built with this manager and carry no result data.
	 */
	public void notifyReady() { dispatcher.dispatch(new ReloadCallback(this)); }
	public void notifyFinished() {
		dispatcher.dispatch(new RefreshCallback(this));
	}
	public void notifyCancelled() {
		dispatcher.dispatch(new CompleteCallback(this));
	}

	public boolean mobileVerify(String rawNumber, int hasNumber, int callerId) {
			// Sends the number together with the cached device UUID and returns ProtocolManager's
			// boolean.
			return protocolManager.hmtMobileVerify(rawNumber, WBlogUtils.getCachedDeviceUuid(),
					hasNumber, callerId);
	}

	public void onMobileVerifyResult(ProtocolResult result) {
		if (result.isSuccess()) {
			HMTMobileVerifyResponse realResponse = null;
			// Any exception in these steps is swallowed, so the null and key checks after the try
			// decide which callback is dispatched.
			try {
				HMTMobileVerifyExResponse middleResponse = (HMTMobileVerifyExResponse)result.jceBody;
				// This first step decrypts with the default public key, because no exchanged key
				// exists yet in this flow.
				byte[] dec = RsaUtils.decrypt(RsaUtils.getDefaultPublicKey(), middleResponse.encryptedInfo);
				realResponse =
						(HMTMobileVerifyResponse) JceUtils.decodeStruct(dec, HMTMobileVerifyResponse.class);
				// The key text is read as UTF-8 and its PEM first and last lines are removed.
				// replaceFirst only strips markers whose newlines match exactly as written. The
				// key is installed whatever ret the decoded reply holds.
				RsaUtils.setPublicKey(
					RsaUtils.decodePublicKey(new String(realResponse.pubKeyForNextOp, "utf-8")
							.replaceFirst("-----BEGIN PUBLIC KEY-----\n", "")
							.replaceFirst("\n-----END PUBLIC KEY-----", "")));
			} catch (Exception e) {
			}
			// A failed decode or an absent key selects ExtraResultCallback; otherwise
			// MobileVerifyCallback receives the decoded reply.
			if (realResponse == null || RsaUtils.getPublicKey() == null) {
				dispatcher.dispatch(new ExtraResultCallback(this, result));
			} else {
				dispatcher.dispatch(new MobileVerifyCallback(this, result, realResponse));
			}
		} else {
			dispatcher.dispatch(new MobileVerifyFailCallback(this, result));
		}
	}

	public boolean mobileCheckVerify(String code, String rawNumber) {
		// Returns false without sending while RsaUtils holds no public key.
		if (RsaUtils.getPublicKey() == null) {
			return false;
		}
		return protocolManager.hmtMobileCheckVerify(code, rawNumber);

	}
	public void onMobileCheckVerifyResult(ProtocolResult result) {
		if (result.isSuccess()) {
			HMTMobileCheckVerifyResponse realResponse = null;
			try {
				HMTMobileCheckVerifyExResponse middleResponse =
						(HMTMobileCheckVerifyExResponse)result.jceBody;
				// Decrypts with the key installed by the previous step rather than the default
				// key.
				byte[] dec = RsaUtils.decrypt(RsaUtils.getPublicKey(), middleResponse.encryptedInfo);
				realResponse =
						(HMTMobileCheckVerifyResponse)(JceUtils.decodeStruct(dec, HMTMobileCheckVerifyResponse.class));
				// The key is replaced only when ret is zero. A non-zero ret keeps the old key and
				// still reaches MobileCheckResultCallback, which reports it as failure.
				if (realResponse != null && realResponse.ret == 0) {
					RsaUtils.setPublicKey(
						RsaUtils.decodePublicKey(new String(realResponse.pubKeyForNextOp, "utf-8")
								.replaceFirst("-----BEGIN PUBLIC KEY-----\n", "")
								.replaceFirst("\n-----END PUBLIC KEY-----", "")));
				}
			} catch (Exception e) {
			}
			if (realResponse == null || RsaUtils.getPublicKey() == null) {
				dispatcher.dispatch(new MobileCheckNoResponseCallback(this, result));
			}
			else {
				dispatcher.dispatch(new MobileCheckResultCallback(this, result, realResponse));
			}
		} else {
			dispatcher.dispatch(new MobileCheckRequestFailCallback(this, result));

		}
	}

	public boolean register(String code, String rawNumber,
			String ecodedName, String encodedPassword, byte sex) {
		// Refuses to send and returns false while no public key is set, as mobileCheckVerify does.
		if (RsaUtils.getPublicKey() == null) {
			return false;
		}
		return protocolManager.hmtRegister(code, rawNumber,
				ecodedName,encodedPassword, sex);
	}

	public void onRegisterResult(ProtocolResult result) {
			if (result.isSuccess()) {
			HMTRegisterResponse realResponse = null;
			try {
				HMTRegisterExResponse middleResponse = (HMTRegisterExResponse)result.jceBody;
				// Decrypts with the current key but never replaces it. A non-null decoded reply
				// goes to RegisterResultCallback whatever its ret.
				byte[] dec = RsaUtils.decrypt(RsaUtils.getPublicKey(), middleResponse.encryptedInfo);
				realResponse = (HMTRegisterResponse)JceUtils.decodeStruct(dec, HMTRegisterResponse.class);
			} catch (Exception e) {
			}
			if (realResponse == null) {
				dispatcher.dispatch(new RegisterNoResponseCallback(this, result));
			}
			else {
				dispatcher.dispatch(new RegisterResultCallback(this, result, realResponse));
			}
		} else {
			dispatcher.dispatch(new RegisterRequestFailCallback(this, result));

		}	
	}

	public int requestCfgInfo() {
		try {
			int ret = 0;
			// Config is requested relative to the latest cached splash id.
			long splashTime = new SplashScreenCache(appInterface).getLatestSplashId();			
			String version = SettingsStore.getSplashVersion(appInterface.getApplicationContext());
			// When the stored splash version is empty, or isVersionNewer(version, "613") holds,
			// the version is reset to "613" and the id sent becomes 0.
			if (TextUtils.isEmpty(version) || SettingsStore.isVersionNewer(version, "613")) {
				SettingsStore.setSplashVersion(appInterface.getApplicationContext(), "613");
				splashTime = 0;
			}
			ret = protocolManager.getCfgLatestInfo(splashTime, 0);
			return ret;
		} catch (Exception e) {
			DebugLog.logDebugWithThrowable("wbsocket", "========GetCfgInfo SPLASH AD ====failed..", e);			
		}
		// An exception is logged and 0 is returned, which is indistinguishable from a call whose
		// ret was 0.
		return 0;
	}


	public void onCfgInfoResult(ProtocolResult result) {
		GetCfgLatestInfoResponse response = (GetCfgLatestInfoResponse)result.jceBody;
		// Failed or non-zero replies are ignored. A success starts a new thread, so the image
		// downloads and preference writes run off the calling thread.
		if ((!result.isSuccess() || response.ret != 0)) {
		} else {
			new CfgSplashCacheThread(this, result).start();
		}
	}
	/**
	 * Skips entries with an empty picUrl and passes each other URL, a target path and a retry
	 * count of 3 to existsWithRetry. Returns false at the first failure, leaving later images
	 * unfetched. An empty list, or one with only empty URLs, returns true.
	 */
	boolean cacheSplashScreens(List<SplashScreenInfo> splashScreenList) {
		String splashDir = FileUtils.getSplashDir();
		for (SplashScreenInfo info : splashScreenList) {
			if (TextUtils.isEmpty(info.picUrl)) {
				continue;
			}
			// Naming the file by the digest of the URL maps the same URL to the same file each
			// time, for example <splashDir>/<digest>.png.
			String picPath = splashDir + File.separator + Md5Digest.digestText(info.picUrl) + ".png";
		
			// down pic and store on the phone
			long startTime = System.currentTimeMillis();
			boolean downSucc = appInterface.getRemoteResourceManager().existsWithRetry(info.picUrl, picPath, 3);
			// Reports code 910 with 0 for success or 1 for failure, and the elapsed milliseconds
			// narrowed to int.
			StatReporter.reportWithParam(910, downSucc ? 0 : 1, (int)(System.currentTimeMillis() - startTime));
			if (!downSucc) {
				return false;
			}
		}			
		return true;
	}
	public int updateLocation(long lat, long log, byte[] did) {
		return protocolManager.updateLocation(lat, log, did);
	}

	public void onRegisterAccountResult(ProtocolResult result) {
		pendingRequests.remove(result.sequence);
		RegisterAccountResponse response = (RegisterAccountResponse)result.jceBody;
		// The callback is dispatched whether or not the sequence was still pending.
		dispatcher.dispatch(new RegisterAccountCallback(this, result,
				response));
	}

	public void addStatusListener() {
		StatHelper.register(statusListener);
	}

	public void reportBossNow() {
		reportBoss();
	}
	/**
	 * Starts a service intent with a fixed action string instead of calling ProtocolManager, and
	 * returns what startMissionService returns.
	 */
	public int reportBoss() {
		Intent intent = new Intent();
		intent.setAction("/cbdata/vist/reportBoss");
		return MicroblogAppInterface.getInstance().startMissionService(intent);
	}


	public void onRdmStatReportResult(ProtocolResult result) {
		// The stat frame goes back to StatHelper marked true when the transport succeeded and ret
		// is zero, and false otherwise. The matching success or failure callback is dispatched
		// afterwards.
		FrameData fd = pendingReports.remove(result.sequence);
		if (fd != null) {
			RdmStatReportResponse response = (RdmStatReportResponse)result.jceBody;
			if (result.isSuccess() && response.ret == 0) {
				StatHelper.send(fd, true);
				dispatcher.dispatch(new SuccessCallback(this, fd));
			} else {
				StatHelper.send(fd, false);
				dispatcher.dispatch(new FailureCallback(this, fd));
			}
		}
	}

	public void onReportBossResult(ProtocolResult result) {
		// A null result or a failed transport is ignored. Otherwise the response goes to the boss
		// manager without checking ret.
		if (result != null) {
			if (result.isSuccess()) {
				ReportBossResponse response = (ReportBossResponse)result.jceBody;
				appInterface.getBossManager().handleReportResponse(response);
			}
		}
	}

	public void dispatchNotify(final int id, final int flag,
			final String msg) {
		// Wraps id, flag and msg in a ParamsCallback and dispatches it.
		dispatcher.dispatch(new ParamsCallback(this, id, flag, msg));
	}

	public int updateCliConfig() {
		// Sends the config version saved by the last onUpdateCliConfigResult.
		byte msgLevel = appInterface.getPreferenceStore().getCfgVersion();
		return protocolManager.updateCliConfig(msgLevel);
	}

	public void onUpdateCliConfigResult(ProtocolResult result) {
		UpdateCliConfigResponse response = (UpdateCliConfigResponse)result.jceBody;
		// Only a non-null body is required here; isSuccess and ret are not checked before the
		// three stored values are overwritten.
		if (response != null) {
			appInterface.getPreferenceStore().setRttInterval(response.rttInterval);
			appInterface.getPreferenceStore().setBlowPower(response.blowPower);
			appInterface.getPreferenceStore().setCfgVersion(response.cfgVersion);
		}
	}

	public void onCheckUpdateResult(ProtocolResult result) {
		// The flag is removed, so each sequence is used once; a missing flag defaults to false.
		Boolean noPrompt1 = forceUpdateFlags.remove(result.sequence);
		boolean noPrompt = (noPrompt1 == null) ? false : noPrompt1;
		CheckUpdateResponse response = (CheckUpdateResponse)result.jceBody;
		if (DebugLog.isDebugMode()) {
			DebugLog.logDebug("wbsockets", "===========CheckUpdate=======res: " + response);
		}
		if (result.isSuccess() && response != null && response.ret == 0) {
			// Only the entry whose packageName equals this app's is stored. The update screen is
			// shown when noPrompt is set or that entry's ret is 10 or 100.
			for (UpdateResInfo info : response.updateResList) {
				if (info.packageName.equals(appInterface.getPackageName())) {
						appInterface.setUpdateResInfo(info);
						if (noPrompt || info.ret == 10 || info.ret == 100) {
							UpdateActivity.show(UpdateActivity.OP_SMART_UPDATE);
						}
				}
			}
		} else if (noPrompt) {
			UpdateActivity.show(UpdateActivity.OP_SMART_UPDATE);
		}
		// Dispatched after either branch, carrying the raw result.
		dispatcher.dispatch(new NullResultCallback(this, result));
	}

	public int getOAuth2AccessToken(String accountID, Ticket userSignature, long appID, String appName, String iconMd5, String bundleID, long timestamp, long nonce, byte sdkVersion, byte[] appSignature, String reserver) {
		// Copies each argument into the request one to one, with bundleID going through
		// setBunderID, and returns ProtocolManager's result.
		GetOAuth2AccessTokenRequest jceBody = new GetOAuth2AccessTokenRequest();
		jceBody.setAccountID(accountID);
		jceBody.setUserSignature(userSignature);
		jceBody.setAppID(appID);
		jceBody.setAppName(appName);
		jceBody.setIconMd5(iconMd5);
		jceBody.setBunderID(bundleID);
		jceBody.setTimestamp(timestamp);
		jceBody.setNonce(nonce);
		jceBody.setSdkVersion(sdkVersion);
		jceBody.setAppSignature(appSignature);
		jceBody.setReserver(reserver);
		return protocolManager.getOAuth2AccessToken(jceBody);
	}
}
