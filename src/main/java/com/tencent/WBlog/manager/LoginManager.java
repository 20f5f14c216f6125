/*
 * Drives login in stages. A first-stage protocol login may go through a verify-code check, then a
 * second-stage login runs whose sequence is mapped back to the first. Request data sits in maps
 * and lists keyed by sequence, so most on...Result methods act only on results for requests this
 * class started. Outcomes reach listeners as notifier objects handed to callbacks.dispatch. Lost
 * identity returns the app to the login page through tasks posted to the main-thread handler.
 */
package com.tencent.WBlog.manager;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.WBlog.activity.LoginActivity;
import com.tencent.WBlog.activity.MicroBlogVerifyCode;
import com.tencent.WBlog.activity.WBlogFirstRun;
import com.tencent.WBlog.manager.callback.BytesCallback;
import com.tencent.WBlog.manager.callback.CallbackRegistry;
import com.tencent.WBlog.protocol.ProtocolResult;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.WBlog.utils.Md5Digest;
import com.tencent.wbengine.MissionRequests;
import com.tencent.wbengine.MissionUtil;
import com.tencent.wbengine.cannon.JsonRspLoginWeiboEntity;
import com.tencent.weibo.stats.StatHelper;
import com.tencent.weibo.stat.StatReporter;
import com.tencent.weibo.cannon.Account;
import com.tencent.weibo.cannon.LoginWeiboResponse;
import com.tencent.weibo.cannon.local.AccountInfo;
import com.tencent.weibo.cannon.local.GetA2Response;
import com.tencent.weibo.cannon.local.InitAccount;
import com.tencent.weibo.cannon.local.LocalCheckVerificationCodeResponse;
import com.tencent.weibo.cannon.local.LocalLoginResponse;
import com.tencent.weibo.cannon.local.LocalVerificationCodeResponse;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class LoginManager {

	/**
	 * Starting value of state, and the value cancelLogin resets it to.
	 */
	public static int STATE_INIT = 1;
	/**
	 * Compared with response.ret in onLoginResult to choose the verify-code screen over the
	 * second-stage login.
	 */
	public static int VERIFY_CODE_RET = 2;

	/**
	 * Values for state. Of all of them, only STATE_REQ_LOGIN is ever read back, by isLoggingIn.
	 */
	private static final int STATE_REQ_LOGIN = 2;
	private static final int STATE_LOGIN_OK = 3;
	private static final int STATE_LOGIN_FAIL = 4;
	private final String TAG = "LoginManager";
	/**
	 * Bound to the main looper, so exit tasks run on the UI thread whichever thread delivered the
	 * result.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());
	MicroblogAppInterface appInterface;
	/**
	 * First-stage login sequence to its request flags, read by onLoginResult to pick the failure
	 * path.
	 */
	private ConcurrentHashMap<Integer, LoginRequestState> pendingLogins;
	/**
	 * Sequences of first-stage logins. onLoginResult ignores results whose sequence is not listed
	 * here.
	 */
	private ArrayList<Integer> loginIds;
	private ArrayList<Integer> refreshCodeIds;
	private ArrayList<Integer> a2RequestIds;
	private int state = STATE_INIT;
	/**
	 * Second-stage sequence to the account uin. Removing the entry on arrival makes each result
	 * handled once, whether it comes through onWeiboLoginResult or onRefreshTicketResult.
	 */
	private ConcurrentHashMap<Integer, Long> requestUins;
	/**
	 * Second-stage sequence to the sequence that listeners know, either the first-stage login or
	 * the login passed to checkVerifyCode.
	 */
	private ConcurrentHashMap<Integer, Integer> requestSeqs;
	/**
	 * Filled only by onLoginResult, not after a verify-code check, so a failure on the verify path
	 * finds no entry and reports an error.
	 */
	private ConcurrentHashMap<Integer, WeiboLoginState> loginStates;
	private CallbackRegistry<BytesCallback> callbacks;
	/**
	 * Verify-check sequence to the login sequence it belongs to.
	 */
	private ConcurrentHashMap<Integer, Integer> verifyRequestSeqs;
	/**
	 * Starts at 6. onKickedOut sets it to 5 and acts only while it is not already 5.
	 */
	private int stage;

	public LoginManager() {
		pendingLogins = new ConcurrentHashMap<Integer, LoginRequestState>();
		loginIds = new ArrayList<Integer>();
		requestSeqs = new ConcurrentHashMap<Integer, Integer>();
		loginStates = new ConcurrentHashMap<Integer, WeiboLoginState>();
		requestUins = new ConcurrentHashMap<Integer, Long>();
		refreshCodeIds = new ArrayList<Integer>();
		verifyRequestSeqs = new ConcurrentHashMap<Integer, Integer>();
		a2RequestIds = new ArrayList<Integer>();
		appInterface = MicroblogAppInterface.getInstance();
		callbacks = new CallbackRegistry<BytesCallback>();
		stage = 6;
	}

	public synchronized void setState(int state) {
		this.state = state;
	}

	/**
	 * autoLogin checks this so it does not start a second request while one is outstanding.
	 */
	public boolean isLoggingIn() {
		return state == STATE_REQ_LOGIN;
	}

	/**
	 * With a stored uin, this sends a non-refresh login in mode 1. It then overwrites the pending
	 * entry that loginWithRefresh wrote for the same sequence, marking it auto-login with
	 * loginType 1, so a failure leads to the login page instead of an error callback. The put must
	 * come after the call to take effect. With no uin, it goes straight to the login page.
	 */
	public void autoLogin() {

		if (!isLoggingIn()) {
			InitAccount account = appInterface.getAccountManager().initAccount(0L);
			String uin = "";
			if (account != null)
				uin = account.uin;
			if (!TextUtils.isEmpty(uin)) {
				StatHelper.setDimensions(50000, 6);
				int seq = loginWithFlag(uin, false, 1);
				pendingLogins.put(
						Integer.valueOf(seq),
						new LoginRequestState(this, false, true, uin, 1));
			} else {
				gotoLoginPage();
			}

		}
	}

	/**
	 * The first kick with stage 6 sets 5 and navigates. Later kicks do nothing until setStage
	 * stores another value.
	 */
	public void onKickedOut(int msgType) {
		if (stage != 5) {
			setStage(5);
			gotoLoginPageWithMsg(msgType);
		}
	}

	public void setStage(int stage) {
		this.stage = stage;
	}

	/**
	 * Maps a protocol login code to the error number given to listeners, reporting some codes
	 * through StatReporter. For example, 201 gives 1 and reports -31, while a code not listed,
	 * such as 3, gives -1. -1000 gives 8, which onLoginResult treats as success, and -100 gives 7,
	 * used for an expired ticket.
	 */
	private int convertLoginError(int code) {

		int n = -1;//未知错误
		switch (code) {
		case 1:
			n = 3;
			StatReporter.reportSimple(-33);
			break;
		case 2:
			n = 10;
			break;
		case -1:
			n = 4;
			StatReporter.reportSimple(-34);
			break;
		case 5:
			n = 6;
			StatReporter.reportSimple(-36);
			break;
		case -100:
			n = 7;
			break;
		case -4:					
			n = 5;
			StatReporter.reportSimple(-35);
			break;
		case 201:
			n = 1;
			StatReporter.reportSimple(-31);
			break;
		case 101:
			n = 2;
			break;
		case 42:
			n = 11;
			break;
		case 32:
			n = 12;
			break;
		case -1000:
			n = 8;
			break;
		}
		return n;
		
	}

	/**
	 * Same scheme for ticket-refresh codes. For example, 301 gives 17 and 4 gives 18 with a report
	 * of -35. -1 is not listed, so a missing result extra gives -1.
	 */
	public int convertRefreshError(int code) {

		int n = -1;//未知错误
		switch (code) {
		case 2:
			n = 10;
			break;
		case 301:
			n = 17;
			break;
		case 201:
			n = 15;
			break;
		case -13:
			n = 14;
			break;
		case 42:
			n = 11;
			break;
		case -2:
			n = 16;
			break;
		case 32:
			n = 12;
			break;
		case -1000:
			n = 8;
			break;	
		case 4:
			n = 18;
			StatReporter.reportSimple(-35);
			break;	
		}
		return n;
		
	}

	public CallbackRegistry<BytesCallback> getCallbacks() {
		return callbacks;
	}

	/**
	 * Uses error code 2 with the localized verify-error text.
	 */
	public void notifyVerifyError(int seq) {
		notifyLoginError(seq, 2, appInterface
				.getString(R.string.login_verify_err), "");
	}

	/**
	 * Posts rather than runs the exit task, so callers on any thread get the navigation on the UI
	 * thread.
	 */
	private void gotoLoginPage() {

		   DebugLog.logError("loginflow", "[gotoLoginLoginActivity] 因为身份失效而跳转到登录页面.....");
		   handler.post(new ExitToLoginTask(this));
		 
	}

	private void gotoLoginPageWithMsg(final int msgType) {
		DebugLog.logError("loginflow",
				"[gotoLoginLoginActivity] 因为身份失效而跳转到登录页面.....msgType is " + msgType);
		handler.post(new ExitToLoginWithMsgTask(this, msgType));

	}

	/**
	 * Called last by both exit tasks. Any exception from the system service is swallowed, so the
	 * exit steps before it stay done.
	 */
	final void cancelNotifications() {
		try {
			NotificationManager nm = (NotificationManager) MicroblogAppInterface
					.getInstance().getSystemService(
							android.content.Context.NOTIFICATION_SERVICE);
			nm.cancelAll();
		} catch (Exception e) {
		}
	}

	public void onIdentityInvalid() {
		gotoLoginPage();
	}

	/**
	 * The caller's activity is the context, so no new-task flag is needed here.
	 */
	public void startLoginActivity(final Activity activity,
			final boolean canCancel) {
		Intent intent = new Intent(activity, LoginActivity.class);
		intent.putExtra("can_cancel", canCancel);
		activity.startActivity(intent);
	}

	public void startFirstRunActivity(final Activity activity,
			final String loginUin) {
		Intent intent = new Intent(activity, WBlogFirstRun.class);
		intent.putExtra("can_cancel", true);
		intent.putExtra("login_uin", loginUin);
		intent.putExtra("from_login", true);
		activity.startActivity(intent);
	}

	/**
	 * Gives an empty string when no account info is loaded.
	 */
	public String getCurrentUin() {
		AccountInfo info = appInterface.getAccountInfo();
		return info != null ? String.valueOf(info.uin) : "";
	}

	/**
	 * Saves the account through getAccountManager2().login before dispatching. The psKey value is
	 * also what the notifier passes in its uin slot.
	 */
	private void notifyLoginSuccess(int reqId, String uin, String name,
			String logo, String psKey, String extra,
			boolean autoRegister, boolean needGovCert) {
		Account account = new Account();
		account.id = uin;
		account.nickName = name;
		account.faceUrl = logo;
		appInterface.getAccountManager2().login(psKey, account);
		callbacks.dispatch(new LoginResultNotifier(this, needGovCert,
				autoRegister, reqId, uin, psKey, extra));
	}

	/**
	 * Reports success without any request: sequence 0, null extra and no flags. The uin argument
	 * goes into the psKey slot.
	 */
	public void loginWithAccount(String id, String nickName,
			String faceUrl, String uin) {
		notifyLoginSuccess(0, id, nickName, faceUrl,
				uin, null, false, false);
	}

	private void notifyVerifyCode(int seq, boolean success,
			byte[] verifyImage, String account) {
		callbacks.dispatch(new VerifyCodeNotifier(this, seq,
				success, verifyImage, account));
	}

	private void notifyLoginError(int seq, int errorCode,
			String message, String extra) {
		callbacks.dispatch(new LoginErrorNotifier(this, seq, errorCode,
				message, extra));
	}

	public int loginWithPassword(String uin, String password) {
		return loginWithPasswordMode(uin, password, 3);
	}

	public int loginWithPasswordMode(String uin, String password, int modeType) {
		return loginWithTrimmedUin(uin, password, modeType, false);
	}

	/**
	 * Sends an empty password as a refresh login in mode 0.
	 */
	public int loginWithUin(String uin) {
		return loginWithFlag(uin, true, 0);
	}

	public int loginWithFlag(String uin, boolean isRefresh, int modeType) {
		return loginWithRefresh(uin, "", isRefresh, modeType);
	}

	/**
	 * Unlike loginWithTrimmedUin, the uin is neither trimmed nor checked. The sequence is recorded
	 * in loginIds and pendingLogins before it is returned, so its result is matched.
	 */
	public int loginWithRefresh(String uin, String password,
			boolean isRefresh, int modeType) {
		
		int seq = appInterface.getProtocolManager().login(uin,
				password, modeType);
		loginIds.add(Integer.valueOf(seq));
		pendingLogins.put(
				Integer.valueOf(seq),
				new LoginRequestState(this, isRefresh, false, uin));
		setState(STATE_REQ_LOGIN);
		return seq;
	}

	/**
	 * Keeps only the first 16 characters before hashing. For example, a 20-character password is
	 * cut to 16. Null or empty input passes through unchanged to digestText.
	 */
	public String encryptPassword(String password) {

		if ((!TextUtils.isEmpty(password)) && (password.length() > 16)) {
			password = password.substring(0, 16);
		}
		return Md5Digest.digestText(password);
	}
	
	/**
	 * uin must be non-null because trim is called on it. If it is blank after trimming, no request
	 * is sent, nothing is recorded, and -1 is returned.
	 */
	public int loginWithTrimmedUin(String uin, String password, int modeType, boolean isRefresh) {
		int seq = -1;
		uin = uin.trim();
		if ((!TextUtils.isEmpty(uin)) && (uin.length() > 0)) {

			seq = appInterface.getProtocolManager().login(uin, password, modeType);
			loginIds.add(Integer.valueOf(seq));
			pendingLogins.put(Integer.valueOf(seq), new LoginRequestState(this, isRefresh, false, uin));
			setState(STATE_REQ_LOGIN);
		}
		return seq;
	}

	/**
	 * Forgets a login request, so its result is no longer handled.
	 */
	public void cancelLogin(int seq) {
		loginIds.remove(Integer.valueOf(seq));
		pendingLogins.remove(Integer.valueOf(seq));
		// Back at STATE_INIT, isLoggingIn is false, so autoLogin can start again.
		setState(STATE_INIT);
	}

	/**
	 * Handles a first-stage login result for a sequence in loginIds. On success it finishes at
	 * once for a refresh ticket, opens the verify-code screen, or starts a second-stage login. On
	 * failure it navigates or reports a converted error.
	 */
	public void onLoginResult(ProtocolResult result) {
		if (loginIds.contains(result.sequence)) {
			LoginRequestState requestState = pendingLogins
					.get(result.sequence);
			LocalLoginResponse response = ((LocalLoginResponse) result.jceBody);
			int convertValue = convertLoginError(result.errorCode);

			// Error -1000 converts to 8 and counts as success when a response body came back.
			if (result.isSuccess() || (response != null && convertValue == 8)) 
			{
				setState(STATE_LOGIN_OK);
				// A refreshed ticket on a refresh request needs no second stage. The response's
				// account goes into the psKey slot.
				if ((response.isRefreshTicket && requestState.isRefresh)) {
					notifyLoginSuccess(result.sequence.intValue(),
							response.wbid, response.niceName,
							response.faceurl, response.account, "", false,
							false);
				} else if (response.ret == VERIFY_CODE_RET) {

					startVerifyCodeActivity(result.sequence.intValue(), 
							response.verficationCodeImg, response.account, response.verifyReason);
				}
					else {
					// The account string must be numeric for parseLong. The new sequence is linked
					// to this one, so the second-stage result is reported under the sequence the
					// caller holds.
					int weiboSeq = getLoginSeq(Long.parseLong(response.account), requestState.isRefresh);
					requestSeqs.put(weiboSeq, result.sequence);
					WeiboLoginState weiboState = new WeiboLoginState(this,
							weiboSeq, requestState.isRefresh);
					loginStates.put(weiboSeq, weiboState);
				}
			} else {
				setState(STATE_LOGIN_FAIL);
				DebugLog.logError("loginflow", "login state fail!!");
				// A plain auto-login failure, or protocol errors -1004 and 15, go to the login
				// page instead of reporting.
				if ((!requestState.isRefresh)
						&& (requestState.isAutoLogin)) {
					gotoLoginPage();
				} else if ((result.errorCode == -1004)
						|| (result.errorCode == 15)) {
					gotoLoginPage();

				} else {
					// Code 1 converts to 3. For an auto-login request with a numeric uin, the
					// stored account info is deleted.
					if ((convertValue == 3)
							&& (requestState.loginType == 1)
							&& (TextUtils.isDigitsOnly(requestState.uin))) {
						appInterface.getProtocolManager().deleteAccountInfo(
								Long.parseLong(requestState.uin));
					}
					// The server's errMsg replaces the protocol message when a body exists.
					if (response != null) {
						result.errorMessage = response.errMsg;
					}
					notifyLoginError(result.sequence.intValue(),
							convertValue, result.errorMessage, "");
				}
			}
		}
	}

	/**
	 * New-task is required because the activity is started from the application context.
	 */
	private void startVerifyCodeActivity(int seq, byte[] verifyByte, String account, String verifyReason) {
		Intent intent = new Intent(MicroblogAppInterface.getInstance().getApplicationContext(), MicroBlogVerifyCode.class); 
		intent.putExtra("verifyByte", verifyByte);
		intent.putExtra("verifyReason", verifyReason);
		intent.putExtra("uin", account);
		intent.putExtra("seq", seq);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		MicroblogAppInterface.getInstance().startActivity(intent);
	}

	/**
	 * Starts the second-stage login and records its uin, which marks the sequence as one that
	 * onWeiboLoginResult and onRefreshTicketResult accept.
	 */
	public int getLoginSeq(long uin, boolean isRefresh) {
		int seq = MissionRequests.getInstance().loginWeibo(uin, isRefresh);
		requestUins.put(Integer.valueOf(seq), Long.valueOf(uin));
		return seq;
	}

	/**
	 * Handles the second-stage result. Success needs a body, a successful result and ret 0.
	 */
	public void onWeiboLoginResult(ProtocolResult result) {
		if (requestUins.containsKey(result.sequence)) {
			long lUin = requestUins.remove(result.sequence).longValue();

			// -2 is reported when no first-stage sequence was linked.
			int seq = -2;
			if (requestSeqs.get(result.sequence) != null) {
				seq = requestSeqs.get(result.sequence);
			}

			WeiboLoginState loginState = loginStates.get(result.sequence);
			LoginWeiboResponse response = ((LoginWeiboResponse) result.jceBody);

			if (response != null && result.isSuccess() && response.ret == 0) {
				notifyLoginSuccess(seq, response.account.id, response.account.nickName,
						response.account.faceUrl, String.valueOf(lUin), "", response.autoRegister == 1, response.needGovCert == 1);

				setState(STATE_LOGIN_OK);
			} else {

				// Errors are reported when no state was recorded, for refresh requests, or when
				// ret is -100, which is converted as -100 to give 7. Only a non-refresh login with
				// other errors goes to the login page.
				if ((loginState == null || loginState.isRefresh
						|| isTicketExpired(response))) {
					int errorCode = convertLoginError(isTicketExpired(response) ? -100
							: result.errorCode);
					notifyLoginError(seq, errorCode, result.errorMessage, "");
				} else {
					gotoLoginPage();
				}

				setState(STATE_LOGIN_FAIL);
			}
		}
	}
	
	/**
	 * Same as onWeiboLoginResult, but reads the second-stage outcome from a broadcast intent keyed
	 * by its mission sequence.
	 */
	public void onRefreshTicketResult(Intent intent) {

		if (intent != null) {
			int missionSeq = MissionUtil.getMissionSeq(intent);
			if (requestUins.containsKey(missionSeq)) {
				long lUin = requestUins.remove(missionSeq).longValue();

				int seq = -2;
				if (requestSeqs.get(missionSeq) != null) {
					seq = requestSeqs.get(missionSeq);
				}
				// A missing extra counts as a refresh.
				boolean isRefresh = intent.getBooleanExtra("isRefreshTicket",
						true);
				JsonRspLoginWeiboEntity entity = (JsonRspLoginWeiboEntity) intent
						.getSerializableExtra("key_data"); // 得到返回结果

				if (entity != null && entity.accountInfo != null
						&& entity.isSucc) {
					notifyLoginSuccess(seq, entity.accountInfo.id,
							entity.accountInfo.nickName,
							entity.accountInfo.faceUrl, String.valueOf(lUin),
							"", entity.autoRegister == 1,
							entity.needGovCert == 1);

					setState(STATE_LOGIN_OK);
				} else {

					// A refresh that failed with a result other than -2, 201 or 301 goes to the
					// login page. With no entity, or with one of those three, an error is
					// reported.
					if (isRefresh
							&& ((entity != null)
									&& (entity.result != -2)
									&& (entity.result != 201) && (entity.result != 301))) {
						gotoLoginPage();
					} else {
						// Without an entity, the intent's result extra is converted. For example,
						// a missing extra gives -1, and entity result 201 gives 15.
						int errorCode = -1;
						String failMsg = "";
						if (entity != null) {
							errorCode = convertRefreshError(entity.result);
							failMsg = entity.msg;
						} else {
							errorCode = convertRefreshError(intent.getIntExtra(
									"result", -1));
						}
						notifyLoginError(seq, errorCode, failMsg, "");
					}
					setState(STATE_LOGIN_FAIL);
				}
			}
		}
	}
	private boolean isTicketExpired(LoginWeiboResponse response)
	{
		return (response != null) && (response.ret == -100);
	}

	/**
	 * Records the sequence, but onVerifyCodeResult does not consult refreshCodeIds.
	 */
	public int refreshVerifyCode(String uin) {
		int seq = appInterface.getProtocolManager().refreashVerificationCode(
				uin);
		refreshCodeIds.add(Integer.valueOf(seq));
		return seq;
	}

	/**
	 * Reports every verify-code result it receives. On failure the image and account are null.
	 */
	public void onVerifyCodeResult(ProtocolResult result) {
		if (result.isSuccess()) {
			LocalVerificationCodeResponse response = ((LocalVerificationCodeResponse) result.jceBody);
			notifyVerifyCode(result.sequence.intValue(), true,
					response.verficationCodeImg, response.account);
		} else {
			notifyVerifyCode(result.sequence.intValue(), false, null, null);
		}
	}

	/**
	 * Links the check sequence to the caller's login sequence, so the later outcome is reported
	 * under that login sequence.
	 */
	public int checkVerifyCode(int loginSeq, String verifyCode,
			byte[] verifyData) {
		int checkSeq = appInterface.getProtocolManager().checkVerificationCode(
				verifyCode, verifyData);
		verifyRequestSeqs.put(Integer.valueOf(checkSeq), Integer.valueOf(loginSeq));
		return checkSeq;
	}

	public void onCheckVerifyCodeResult(ProtocolResult result) {
		if (verifyRequestSeqs.containsKey(result.sequence)) {
			int seq = verifyRequestSeqs.get(result.sequence)
					.intValue();
			if (result.isSuccess()) {
				LocalCheckVerificationCodeResponse response = ((LocalCheckVerificationCodeResponse) result.jceBody);
				// A passed check starts the second stage as a refresh. The response account must
				// be numeric.
				int weiboSeq = getLoginSeq(Long.parseLong(response.account), true);
				requestSeqs.put(weiboSeq, seq);
			} else {
				int errorCode = convertLoginError(result.errorCode);
				notifyLoginError(seq, errorCode, result.errorMessage, "");
			}
		}
	}

	/**
	 * Records the sequence so onA2Result accepts its result.
	 */
	public int getA2(long uin) {
		int seq = appInterface.getProtocolManager().getA2(uin);
		a2RequestIds.add(Integer.valueOf(seq));
		return seq;
	}

	public void onA2Result(ProtocolResult result) {
		if (this.a2RequestIds.contains(result.sequence)) {
			GetA2Response response = ((GetA2Response) result.jceBody);
			callbacks
					.dispatch(new A2Notifier(this, result, response));
		}
	}
}
