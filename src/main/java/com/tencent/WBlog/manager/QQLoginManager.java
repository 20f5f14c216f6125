/*
 * Singleton that runs QQ account login through the wlogin SDK's WtloginHelper and passes results
 * to registered Android Handlers. The private constructor gets the application context and builds
 * the listener before the helper, because initLoginHelper registers loginListener on it.
 * quickLogin and loginByAccount make the same SDK quickLogin call with one app id, sub app id and
 * sigMap. onQuickLoginResult takes the returned Intent and either broadcasts a fallback message or
 * hands the data back to the helper.
 */
package com.tencent.WBlog.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.weibo.cannon.local.AccountInfo;

import java.util.HashSet;
import java.util.Set;

import oicq.wlogin_sdk.request.WtloginHelper;
import oicq.wlogin_sdk.request.WtloginListener;
import oicq.wlogin_sdk.sharemem.WloginSimpleInfo;
import oicq.wlogin_sdk.tools.RSACrypt;
import oicq.wlogin_sdk.tools.util;

/**
 * 
 * QQ登录管理器
 * 
 */

public class QQLoginManager {
	/** 当前activitye **/
	private Activity activity;
	/** 管理上下文 **/
	private MicroblogAppInterface appInterface;
	/** 引用context **/
	Context context;
	/** 登录sdk应用id **/
	private final int appId = 682023901;
	/** 日志 **/
	private final String logTag = "QQLoginManager";

	/** 消息处理器集合 **/
	private Set<Handler> handlers;
	private static QQLoginManager instance = null;
	private static RSACrypt rsaCrypt = null;
	/** QQ帐号登录相关 **/
	private int sigMap = 1069264;
	/** qq登录监听器 **/
	private WtloginListener loginListener = null;
	private static byte[] sigCacheA = null;
	private static byte[] sigCacheB = null;
	WtloginHelper loginHelper = null;
	/**
	 * Must run after createListener, or SetListener receives null.
	 */
	private void initLoginHelper() {
		/** 初始化登录sdk **/
		loginHelper = new WtloginHelper(context);
		loginHelper.SetListener(loginListener);
		/** 图片验证类型设置 1:web 53专用 */
		loginHelper.SetPicType(1);
		/** 设置登录账号任务组 **/
		loginHelper.SetSigMap(sigMap);
	}

	/**
	 * If simpleInfo is null, the AccountInfo comes back empty with no uin set. Otherwise the image
	 * url and nickname are turned into Strings, and the account is marked as the default one.
	 */
	final AccountInfo toAccountInfo(WloginSimpleInfo simpleInfo, long wlx_uin) {
		AccountInfo info = new AccountInfo();
		if (null != simpleInfo) {
			info.headurl = new String(simpleInfo._img_url);
			info.isdefaultaccount = true;
			info.nickname = new String(simpleInfo._nick);
			info.uin = wlx_uin;
		}
		return info;
	};

	/**
	 * 添加handler
	 * 
	 * @param handler
	 *            消息处理handler
	 **/
	public void addHandler(Handler handler) {
		// 不能加重复的引用
		if (handler != null) {
			this.handlers.add(handler);
		}
	}

	/**
	 * 移除handler
	 */
	public void removeHandler(Handler handler) {
		if (handler != null) {
			this.handlers.remove(handler);
		}
	}

	/**
	 * 向所有已添加的handler发送消息
	 * 
	 * @param msg
	 *            消息
	 */
	public void broadcastMessage(Message msg) {
		if (msg != null) {
			for (Handler handler : this.handlers) {
				// Each handler gets its own copy from Message.obtain(msg), because a single
				// Message instance can be queued to only one target at a time.
				handler.sendMessage(Message.obtain(msg));
			}
		}
	}

	/**
	 * 初始化监听器
	 */
	private void createListener() {
		loginListener = new QqLoginListener(this);
	}

	/***
	 * 构造管理器
	 */
	private QQLoginManager() {
		handlers = new HashSet<Handler>();
		appInterface = MicroblogAppInterface.getInstance();
		context = appInterface.getApplicationContext();
		rsaCrypt = new RSACrypt(context);

		createListener();
		initLoginHelper();

	}

	public static synchronized QQLoginManager getInstance() {
		if (instance == null) {
			instance = new QQLoginManager();
		}
		return instance;
	}

	/**
	 * qq快速登录
     * @param activity 发起登录的activity
	 */
	public void quickLogin(Activity activity) {
		if (DebugLog.isDebugMode()) {
			DebugLog.logDebug(logTag,  "[qqLogin]  pkgName:"
							+ context.getPackageName()
							+ " app sig:"
							+ util.buf_to_string(util
									.getPkgSigFromApkName(activity,
											context.getPackageName())));
		}
		int ret = 0;
        // A nonzero return is only logged; nothing is broadcast, so registered handlers are not
        // told of this failure.
        ret = loginHelper.quickLogin(activity,appId, 1L, "613", null);
		if (ret != 0) {
			DebugLog.logError(logTag, "doLogin ret = " + ret);
		}
	}

	/**
	 * onActivityResult 响应回调，处理qq登录
	 * @param data Intent
	 */
	public void onQuickLoginResult(Intent data) {
		try {
			// A null Intent or missing extras throws, and the catch below only logs it, so no
			// message is broadcast in that case.
			int backret = data.getExtras().getInt("quicklogin_ret");
			// 获取快速登录ret 非0表示 不支持快速登录
			if (backret != 0) {
				Message resultMessage = Message.obtain();
				// 登录失败，没有qq快速登录，走账号登录
				resultMessage.what = 514;
				broadcastMessage(resultMessage);
			} else {
				// Rebuilds the parameters used to start login, so the helper reads the result with
				// the same app id, sigMap and domain.
				int ret = loginHelper.onQuickLoginActivityResultData(createQuickLoginParam(), data);
				// 返回值不为-1001时登录失败
				if (-1001 != ret) {
					DebugLog.logInfo(logTag, "qq快速登录失败 result = " + ret);
				}
			}
		} catch (Exception e) {
                DebugLog.logInfo(logTag, "qq快速登录失败 e:" + e.getMessage());
		}

	}

	/**
	 * 创建qq快速登录参数
	 * 
	 * @return 返回快速登录参数
	 */
	public WtloginHelper.QuickLoginParam createQuickLoginParam() {
		// 快速登录参数配置
		WtloginHelper.QuickLoginParam param = new WtloginHelper.QuickLoginParam();
		param.appid = appId;
		param.subAppid = 1L;
		param.sigMap = sigMap;
		// The default domain list is cleared first, so "t.qq.com" is the only domain requested.
		param.userSigInfo._domains.clear();
		param.userSigInfo._domains.add("t.qq.com");
		return param;
	}

    public void loginByAccount(Activity activity) {
        if (DebugLog.isDebugMode()) {
            DebugLog.logDebug(logTag,  "[loginByAccount]  pkgName:"
                    + context.getPackageName()
                    + " app sig:"
                    + util.buf_to_string(util
                    .getPkgSigFromApkName(activity,
                            context.getPackageName())));
        }
        WtloginHelper.QuickLoginParam param = createQuickLoginParam();
        // Same SDK entry point as quickLogin, but with the built parameters and forceWebLogin set;
        // quickLogin passes null instead.
        param.forceWebLogin = true ;
        int ret = 0;
        ret = loginHelper.quickLogin(activity,appId, 1L, "613", param);
        if (ret != 0) {
            DebugLog.logError(logTag, "doLogin ret = " + ret);
        }

    }
}
