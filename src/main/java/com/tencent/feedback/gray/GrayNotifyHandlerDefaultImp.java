/*
 * Shows gray-release notices to the user: user unavailable, user agreement, app unavailable and
 * app update. Each notify method checks that the held parent activity is still alive, closes any
 * notice it already launched, packs its arguments into a serializable bean, and starts
 * GrayNotifyActivity for a result. All four share one request code, one set of extra keys and the
 * removable flag, and differ only in the bean and the type value (10 to 13). A failed launch is
 * logged and swallowed, so callers get no error back.
 */
package com.tencent.feedback.gray;

import android.app.Activity;
import android.content.Intent;

import com.tencent.WBlog.utils.DebugLog;

import graystrategy.AppUpdate;
import graystrategy.UserAgreement;

/**
 * 使用默认的页面提示灰度相关信息给用户
 * 
 * 有自己的布局及交互需求，则采用此类的父类@see
 * {@link GrayNotifyHandlerAbs}进行自定义
 *
 */
public class GrayNotifyHandlerDefaultImp implements GrayNotifyHandlerAbs {

   
    /**
     * Every public method checks this reference through isParentActivityAlived first, so a null or
     * finishing activity turns each call into a logged no-op rather than an exception.
     */
    protected Activity parentActivity;
    
    
    /**
     * Used both to start each notice and to finish it in cancelCurrentNotify, so finishActivity
     * can only close notices launched with this same value.
     */
    protected int childActivityRequestCode = 8888;

    /**
     * 
     * @param parentActivity  在提示用户时，从该Activity上跳出提示Activity
     *        请保持该实例生命周期一直到APP销毁
     */
    public GrayNotifyHandlerDefaultImp(Activity parentActivity) {
        this.parentActivity = parentActivity;

    }

 

    @Override
    public void notifyUserUnvaliable(String reason, String registerUrl, final GrayAPI.OnNotifyUserSelected listener, boolean canRemovedWhenBack) {
        DebugLog.logWeiboInfo("notifyUserUnvaliable start");
        if (!isParentActivityAlived()) {
            DebugLog.logWeiboWarn("parentActivity == null or isFinishing");
            return;
        }
        // Closing the earlier notice first lets the new one replace it, so at most one notice
        // launched by this handler stays open.
        this.cancelCurrentNotify();
        UserUnvaliableBean bean = new UserUnvaliableBean();
        bean.setReason(reason);
        bean.setRegisterUrl(registerUrl);

        Intent intent = new Intent(parentActivity, GrayNotifyActivity.class);
        // The removable flag, the type code and the bean go under the same three keys in all four
        // methods, so the type value is what distinguishes an unavailable-user notice (10) from
        // the others.
        intent.putExtra("RQD_Gray_NotifyRemoveable", canRemovedWhenBack);
        intent.putExtra("RQD_Gray_NotifyType", 10);
        intent.putExtra("RQD_Gray_NotifyParamsName", bean);

        // Any Throwable from the launch is caught here, so a failed start only logs, and the
        // earlier notice has already been closed.
        try {
            parentActivity.startActivityForResult(intent, childActivityRequestCode);
        } catch (Throwable e) {
            DebugLog.logWeiboError("parentActivity start child Activity fail!");
            e.printStackTrace();
        }
        DebugLog.logWeiboInfo("notifyUserUnvaliable end");

    }



    @Override
    public void notifyUserAgreement(UserAgreement agreement, final GrayAPI.OnNotifyUserSelected onNotifyUserSelected, boolean canRemovedWhenBack) {
        DebugLog.logWeiboInfo("notifyUserAgreement start");
        // A null agreement returns before cancelCurrentNotify runs, so a notice already on screen
        // stays open.
        if (agreement == null) {
            DebugLog.logWeiboWarn("agreement == null ,return");
            return;
        }
        if (!isParentActivityAlived()) {
            DebugLog.logWeiboWarn("parentActivity == null or isFinishing");
            return;
        }

        this.cancelCurrentNotify();
        UserAgreementBean bean = new UserAgreementBean();
        bean.setAgreementID(agreement.getAgreementId());
        // The byte array reaches the bean as the same reference held by the agreement object.
        bean.setDatas(agreement.data);
        bean.setUserAgreeDetailUrl(agreement.userAgreeDetailUrl);

        Intent intent = new Intent(parentActivity, GrayNotifyActivity.class);
        intent.putExtra("RQD_Gray_NotifyRemoveable", canRemovedWhenBack);
        intent.putExtra("RQD_Gray_NotifyType", 11);
        intent.putExtra("RQD_Gray_NotifyParamsName", bean);

        try {
            parentActivity.startActivityForResult(intent, childActivityRequestCode);
        } catch (Throwable e) {
            DebugLog.logWeiboError("parentActivity start child Activity fail!");
            e.printStackTrace();
        }

        DebugLog.logWeiboInfo("notifyUserAgreement end");
    }



    @Override
    public void notifyAppUnvaliable(String reason, String newAppUrl, GrayAPI.OnNotifyUserSelected listener, boolean canRemovedWhenBack) {
        DebugLog.logWeiboInfo("notifyAppUnvaliable start");
        if (!isParentActivityAlived()) {
            DebugLog.logWeiboWarn("parentActivity == null or isFinishing");
            return;
        }

        this.cancelCurrentNotify();
        AppUnvaliableBean bean = new AppUnvaliableBean();
        bean.setReason(reason);
        bean.setNewAppUrl(newAppUrl);

        Intent intent = new Intent(parentActivity, GrayNotifyActivity.class);
        intent.putExtra("RQD_Gray_NotifyRemoveable", canRemovedWhenBack);
        intent.putExtra("RQD_Gray_NotifyType", 12);
        intent.putExtra("RQD_Gray_NotifyParamsName", bean);

        try {
            parentActivity.startActivityForResult(intent, childActivityRequestCode);
        } catch (Throwable e) {
            DebugLog.logWeiboError("parentActivity start child Activity fail!");
            e.printStackTrace();
        }
        DebugLog.logWeiboInfo("notifyAppUnvaliable end");
    }



    @Override
    public void notifyAppUpdate(AppUpdate appUpdate, final GrayAPI.OnNotifyUserSelected onNotifyUserSelected, boolean canRemovedWhenBack) {

        DebugLog.logWeiboInfo("notifyAppUpdate start");
        // As with the agreement, a null update leaves any open notice untouched because the check
        // comes before cancelCurrentNotify.
        if (appUpdate == null) {
            DebugLog.logWeiboWarn("appUpdate == null ,return");
            return;
        }
        if (!isParentActivityAlived()) {
            DebugLog.logWeiboWarn("parentActivity == null or isFinishing");
            return;
        }

        this.cancelCurrentNotify();

        AppUpdateBean bean = new AppUpdateBean();

        bean.setVersionName(appUpdate.versionName);
        bean.setReleaseTime(appUpdate.releaseTime);
        bean.setDetailUrl(appUpdate.detailUrl);
        bean.setDescriptioin(appUpdate.descriptioin);

        Intent intent = new Intent(parentActivity, GrayNotifyActivity.class);
        intent.putExtra("RQD_Gray_NotifyRemoveable", canRemovedWhenBack);
        intent.putExtra("RQD_Gray_NotifyType", 13);
        intent.putExtra("RQD_Gray_NotifyParamsName", bean);

        try {
            parentActivity.startActivityForResult(intent, childActivityRequestCode);
        } catch (Throwable e) {
            DebugLog.logWeiboError("parentActivity start child Activity fail!");
            e.printStackTrace();
        }
        DebugLog.logWeiboInfo("notifyAppUpdate end");
    }



    @Override
    public void cancelCurrentNotify() {
        // With no live parent there is no activity that could finish the child, so the call only
        // logs and returns.
        if (!isParentActivityAlived()) {
            DebugLog.logWeiboWarn("parentActivity == null or isFinishing");
            return;
        }
        try {
            DebugLog.logWeiboDebug("finish child Activity");
            // finishActivity targets activities this parent started with childActivityRequestCode;
            // any error it raises is logged rather than passed to the notify method that called
            // it.
            parentActivity.finishActivity(childActivityRequestCode);
        } catch (Throwable e) {
            DebugLog.logWeiboError("parentActivity finish child Activity fail!");
            e.printStackTrace();
        }
    }

    /**
     * Returns false for a null activity or one where isFinishing() is true, for example after
     * finish() has been called on it.
     */
    protected boolean isParentActivityAlived() {
        if(parentActivity == null || parentActivity.isFinishing()) {
            return false;
        }
        return true;
    }


}
