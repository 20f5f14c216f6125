/*
 * Default response filter that sorts each response by resultCode and flags, notifies the login
 * manager or the API manager's notification channel, and counts consecutive failures. resultCode 0
 * means success, -1 means a platform error whose kind is chosen by flags, and any other value is a
 * business error. Every hook returns false except onLoginRequired, so in most cases the response
 * still reaches the command's own handler after this filter.
 */
package com.tencent.WBlog.protocol;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.utils.JceUtils;
import com.tencent.weibo.cannon.RspCommon;
import com.tencent.weibo.remote.ToAppResponse;
import com.tencent.weibo.stat.StatReporter;

/**
 * 默认应答过滤器 处理平台公共错误和成功的情况
 */
public class DefaultResponseHandler implements ResponseFilter {
    private MicroblogAppInterface app;
    private Object lock = new Object();
    /**
     * Failures since the last success or business error; writes are guarded by lock, and a
     * notification is sent once the count exceeds MAX_FAILED_WARNING_COUNT, e.g. on the fourth
     * consecutive network failure (count 4 > 3).
     */
    private int faileMsgCount = 0;
    private final int MAX_FAILED_WARNING_COUNT = 3;

    public DefaultResponseHandler() {
        app = MicroblogAppInterface.getInstance();
    }
    
    protected boolean onSessionExpired() {
    	app.getLoginManager().onIdentityInvalid();
        return false;
    }

    protected boolean onServerErrorCode(int errorCode) {
    	app.getLoginManager().onKickedOut(errorCode);
        return false;
    }

    protected boolean onSignatureError(ToAppResponse response) {
    	app.getLoginManager().onIdentityInvalid();
        return false;
    }

    protected boolean onInvalidRequest() {
        return false;
    }
    
    /**
     * The only hook returning true: it triggers auto-login and keeps the response from reaching
     * the command's own handler.
     */
    protected boolean onLoginRequired(){
    	app.getLoginManager().autoLogin();
    	return true;
    }

    protected boolean onUnknownError(ToAppResponse response) {
        // Only a response whose status is 26 adds to the failure count; other unknown errors still
        // trigger the notification if the count is already above the limit.
        if(response.status == 26) {
            synchronized (lock) {
                faileMsgCount ++;
            }
        }
        if(faileMsgCount > MAX_FAILED_WARNING_COUNT) {
            app.getWeiboApiManager().dispatchNotify(2, -1, "");
        }
        
        return false;
    }

    protected boolean onTimeout() {
        return false;
    }

    protected boolean onNetworkFailure() {
    	synchronized (lock) {
    		faileMsgCount ++;
    	}
    	
    	// 连续失败次数过多时提示
    	if(faileMsgCount > MAX_FAILED_WARNING_COUNT) {
    		app.getWeiboApiManager().dispatchNotify(2, -1, "");
    	}
        return false;
    }

    /**
     * A business error resets the failure streak just as success does; the body is decoded as
     * RspCommon and its error string is dispatched only when decoding yields non-null.
     */
    protected boolean onBusinessError(ToAppResponse response) {
        synchronized (lock) {
            faileMsgCount = 0;
        }
        
        RspCommon common = (RspCommon) JceUtils.decodeStruct(response.body, RspCommon.class);
        if (common != null) {
            app.getWeiboApiManager().dispatchNotify(3, response.flags, common.errorstring);
        }
        return false;
    }

    protected boolean onSuccess() {
        synchronized (lock) {
            faileMsgCount = 0;
        }
        app.getWeiboApiManager().dispatchNotify(0, -1, "");
        return false;
    }

    @Override
    public boolean handleResponse(ToAppResponse response) {
        boolean handled;
        
        if(response.resultCode == 0) {
            handled = onSuccess();
        } else if (response.resultCode == -1) {
            // 平台公共错误
            int errorCode = response.flags;
            // Several negative flags all lead to onServerErrorCode with the code passed through;
            // flags 201, 215, 202 and 203 also report a statistic before their hook runs, and any
            // unmatched flag goes to onUnknownError.
            switch (errorCode) {
            case -899:
            case -898:
            case -897:
            case -896:
                handled = onServerErrorCode(errorCode);
                break;
            case -895:
                handled = onServerErrorCode(errorCode);
                break;
            case -894:
                handled = onServerErrorCode(errorCode);
                break;
            case -893:
            case -892:
                handled = onServerErrorCode(errorCode);
                break;
            case -891:
            case -882:
            case -881:
                handled = onServerErrorCode(errorCode);
                break;
            case 101:
                handled = onTimeout();
                break;
            case 102:
            case 103:
                handled = onNetworkFailure();
                break;
            case 201:
            case 215:
            	StatReporter.reportSimple(-12);
                handled = onSessionExpired();
                break;
            case 202:
                StatReporter.reportSimple(-13);
                handled = onInvalidRequest();
                break;
            case 203:
            	StatReporter.reportSimple(-14);
                handled = onSignatureError(response);
                break;
            case 220:
                handled = onLoginRequired();
                break;
            default:
                handled = onUnknownError(response);
                break;
            }
        } else {
            handled = onBusinessError(response);
        }
        return handled;
    }
}
