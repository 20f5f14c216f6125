/* Stand-in for the sign-in service SDK: signs an account in on this device and mints the tickets the app then sends to its backend. */
package oicq.wlogin_sdk.request;

import oicq.wlogin_sdk.tools.ErrMsg;

/** Answers of WtloginHelper, on the main thread; result 0 is success. */
public class WtloginListener {
    public void OnGetStWithPasswd(String account, long appId, int mainSigMap, long subAppId, String passwd, WUserSigInfo sigInfo,
            int result, ErrMsg errMsg) {
    }

    public void OnGetStWithoutPasswd(String account, long srcAppId, long dstAppId, int mainSigMap, long subAppId,
            WUserSigInfo sigInfo, int result, ErrMsg errMsg) {
    }

    public void OnRefreshPictureData(String account, WUserSigInfo sigInfo, byte[] picture, int result, ErrMsg errMsg) {
    }

    public void OnCheckPictureAndGetSt(String account, byte[] pictureData, WUserSigInfo sigInfo, int result, ErrMsg errMsg) {
    }

    public void OnException(ErrMsg errMsg, int cmd, WUserSigInfo sigInfo) {
    }

    public void onQuickLogin(String account, WtloginHelper.QuickLoginParam param, int result, ErrMsg errMsg) {
    }
}
