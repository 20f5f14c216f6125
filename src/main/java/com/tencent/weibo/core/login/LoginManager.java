/*
 * Drives login through the wlogin SDK's WtloginHelper for one fixed app id. login stores the
 * account, password and type, then chooses between a password-hash ticket request and a
 * passwordless one. The SDK answers through LoginListener, which calls onLoginResult,
 * notifyLoginResult or notifyPictureResult. These store the resulting signature and uin on the
 * WeiboService, may load and promote the cached account, and forward outcomes to the
 * LoginCallback. The loginType saved by the last login call is read later by onLoginResult, so
 * results are interpreted against the most recent login.
 */
package com.tencent.weibo.core.login;

import android.text.TextUtils;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.cache.SimpleAccountCache;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.weibo.cannon.local.AccountInfo;
import com.tencent.weibo.core.WeiboService;

import java.util.concurrent.ConcurrentHashMap;

import oicq.wlogin_sdk.request.WUserSigInfo;
import oicq.wlogin_sdk.request.WtloginHelper;
import oicq.wlogin_sdk.request.WtloginListener;
import oicq.wlogin_sdk.sharemem.WloginSimpleInfo;
import oicq.wlogin_sdk.tools.ErrMsg;

public class LoginManager extends AbstractLogin {

    private final int mode = 1;

    /**
     * Type passed to the last login call: 1 and 3 take the "needs login" branch, 3 also the auto
     * branch, and 2 stops onLoginResult from loading account info.
     */
    private int loginType;

    private String account;

    private String password;

    private WeiboService service;

    public WtloginHelper loginHelper = null;

    private WtloginListener listener;

    public static ConcurrentHashMap<String, Integer> retryCounts = new ConcurrentHashMap<String, Integer>();

    private MicroblogAppInterface appInterface = null;

    /**
     * The listener is attached to the helper here, so every SDK result for this helper comes back
     * to this instance.
     */
    public LoginManager(WeiboService service) {
        loginType = 0;
        loginHelper = null;
        appInterface = null;
        listener = new LoginListener(this);
        this.service = service;
        appInterface = MicroblogAppInterface.getInstance();
        loginHelper = new WtloginHelper(MicroblogAppInterface.getInstance().getApplicationContext());
        loginHelper.SetListener(listener);
    }

    @Override
    public void login(String account, String password, int loginType) {

        this.account = account;
        this.password = password;
        this.loginType = loginType;
        if (!needsLogin(loginType)) {
            // With an empty account no request is sent, so no callback follows this call.
            if (account.length() > 0) {

                WUserSigInfo sigInfo = new WUserSigInfo();
                // Each request asks for signatures for the single domain added to _domains.
                sigInfo._domains.add("t.qq.com");
                if (loginHelper.IsNeedLoginWithPasswd(account, 682023901L)) {
                    if (loginHelper.IsUserHaveA1(account, 682023901L)) {
                        loginHelper.GetStWithPasswdMd5(account, 682023901L, 1, 1069264, "", sigInfo);
                    } else if (!TextUtils.isEmpty(password)) {
                        loginHelper.GetStWithPasswdMd5(account, 682023901L, 1, 1069264, password, sigInfo);
                    } else {
                        DebugLog.logError("wlogin", "no pwd login!!!");
                        loginHelper.GetStWithoutPasswd(account, 682023901L, 682023901L, 1, 1069264, sigInfo);
                    }
                } else {
                    loginHelper.GetStWithoutPasswd(account.toString(), 682023901L, 682023901L, 1, 1069264, sigInfo);
                }
            }
        } else {
            // Type 3 skips the SDK's checks: it uses the password hash whenever a password is
            // given, and otherwise a passwordless request.
            if (isAutoLogin(loginType)) {
                WUserSigInfo sigInfo = new WUserSigInfo();
                sigInfo._domains.add("t.qq.com");

                if (!TextUtils.isEmpty(password)) {
                    loginHelper.GetStWithPasswdMd5(account, 682023901L, 1, 1069264, password, sigInfo);
                } else {
                    loginHelper.GetStWithoutPasswd(account, 682023901L, 682023901L, 1, 1069264, sigInfo);
                }
            } else {

                // Type 1 uses the same A1, then password, then passwordless order as the first
                // branch, without asking IsNeedLoginWithPasswd.
                WUserSigInfo sigInfo = new WUserSigInfo();
                sigInfo._domains.add("t.qq.com");

                if (loginHelper.IsUserHaveA1(account, 682023901L)) {
                    loginHelper.GetStWithPasswdMd5(account, 682023901L, 1, 1069264, "", sigInfo);
                } else if (!TextUtils.isEmpty(password)) {
                    loginHelper.GetStWithPasswdMd5(account, 682023901L, 1, 1069264, password, sigInfo);
                } else {
                    DebugLog.logError("wlogin", "no pwd login!!!");
                    loginHelper.GetStWithoutPasswd(account, 682023901L, 682023901L, 1, 1069264, sigInfo);
                }
            }
        }
    }

    private boolean isAutoLogin(int loginType) {
        return loginType == 3;
    }

    private boolean needsLogin(int loginType) {
        return loginType == 1 || loginType == 3;
    }

    /**
     * Runs after a picture check. It stores sigInfo on the service whatever the outcome, and
     * reports success only for subcmd 0.
     */
    void notifyLoginResult(String accountStr, WUserSigInfo sigInfo, int subcmd) {
        WloginSimpleInfo info = new WloginSimpleInfo();
        loginHelper.GetBasicUserInfo(accountStr, info);
        service.setUserSigInfo(sigInfo);
        if (callback != null) {
            callback.onBasicInfo(subcmd == 0, subcmd, accountStr);
        }
    }

    /**
     * Forwards a picture refresh, with success meaning subcmd 0.
     */
    void notifyPictureResult(String accountStr, byte[] bytes, int subcmd) {

        if (callback != null) {
            callback.onPictureData(subcmd == 0, subcmd, accountStr, bytes);
        }

    }

    /**
     * When subcmd is -1000 or no signature came back, it falls back to the SDK's locally stored
     * signature for the account. The uin text is the SDK's numeric uin when non-zero, otherwise
     * the account string as given; for example, _uin 12345 gives "12345". It is stored on the
     * service unless empty or "0".
     */
    final void onLoginResult(String accountStr, WUserSigInfo tmpSigInfo, int subcmd, boolean isAuto, ErrMsg errMsg) {
        WloginSimpleInfo info = new WloginSimpleInfo();
        loginHelper.GetBasicUserInfo(accountStr, info);
        WUserSigInfo sigInfo;
        if (subcmd == -1000 || tmpSigInfo == null) {
            sigInfo = loginHelper.GetLocalSig(accountStr, 682023901L);
        } else {
            sigInfo = tmpSigInfo;
        }
        if (sigInfo != null) {
            service.setUserSigInfo(sigInfo);
        }
        String uinStr = "";
        if (info != null) {
            if (info._uin != 0) {
                uinStr = String.valueOf(info._uin);
            } else {
                uinStr = accountStr;
            }

            if (!TextUtils.isEmpty(uinStr) && !uinStr.equals("0")) {
                service.setUinText(uinStr);
            }
        }

        AccountInfo accountInfo = null;
        // Account info is loaded only for passwordless results, and not when the last login type
        // was 2.
        if (isAuto && loginType != 2) {
            accountInfo = loadAccountInfo(uinStr);
        }

        if (callback != null) {

            byte[] picData = new byte[0];
            // Picture data is fetched only for subcmd 2; every other result passes an empty array.
            if (subcmd == 2) {
                picData = loginHelper.GetPictureData(accountStr);
            }

            String msg = null;
            if (errMsg != null) {
                msg = errMsg.getMessage();
            }

            // Success is true for subcmd 0 or 2, or for any other code that still left a usable
            // signature. For example, -1000 with a stored signature holding both tickets counts as
            // success.
            boolean refresh = (subcmd == 0 || subcmd == 2 || hasValidTicket(sigInfo));

            callback.onLoginResult(refresh, subcmd, uinStr, isAuto, accountInfo, picData, sigInfo, msg);
        }
    }

    /**
     * Both the type-64 and type-16 tickets must be non-empty. TicketUtil returns null for a ticket
     * the signature lacks.
     */
    private boolean hasValidTicket(WUserSigInfo sigInfo) {
        byte[] st = TicketUtil.getSt(sigInfo);
        byte[] sig = TicketUtil.getSigBytes(sigInfo);
        return sigInfo != null && st != null && st.length > 0 && sig != null && sig.length > 0;
    }

    /**
     * Returns the cache entry even when it is null or has uin 0, but only an entry with a non-zero
     * uin becomes the default and is set as the service's account and account key.
     */
    private AccountInfo loadAccountInfo(String uinStr) {
        SimpleAccountCache cache = new SimpleAccountCache(MicroblogAppInterface.getInstance());
        AccountInfo info = cache.getAccount(uinStr);
        if (hasAccount(info)) {
            cache.setDefaultAccount(String.valueOf(info.uin));
            service.setAccountInfo(info);
            service.setAccountKey(info.wbid);
        }

        return info;
    }

    private boolean hasAccount(AccountInfo accountInfo) {
        return accountInfo != null && accountInfo.uin != 0;
    }

    @Override
    public void refreshPicture(String aName) {
        // Reads the signature from WeiboService.getInstance(), while checkPicture reads it from
        // the service given to the constructor.
        WUserSigInfo sig = WeiboService.getInstance().getUserSigInfo();
        loginHelper.RefreshPictureData(aName, sig);
    }

    @Override
    public void checkPicture(String aName, byte[] data) {
        loginHelper.CheckPictureAndGetSt(aName, data, service.getUserSigInfo());
    }

    @Override
    public boolean clearLogin(String uin) {
        return loginHelper.ClearUserLoginData(uin, 682023901L);
    }

    @Override
    public byte[] getLocalSig(String uin) {
        WUserSigInfo sig = loginHelper.GetLocalSig(uin, 682023901L);
        byte[] psk = TicketUtil.getSt(sig);
        return sig == null ? new byte[0] : psk;
    }

    @Override
    public boolean hasLocalSig(String uin) {
        WUserSigInfo sig = loginHelper.GetLocalSig(uin, 682023901L);
        byte[] psk = TicketUtil.getSt(sig);
        byte[] sigb = TicketUtil.getSigBytes(sig);
        return sig != null && psk != null && psk.length > 0 && sigb != null && sigb.length > 0;
    }

}
