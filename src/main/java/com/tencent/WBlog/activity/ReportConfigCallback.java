/*
 * Handles the report screen's two server replies, each matched against the activity's mReportList
 * of request numbers. An inform reply toasts success and closes the screen, or toasts failure,
 * then hides loading. A valid config reply is converted, posted to the UI handler as message 256
 * and cached on the worker; a failed one sets the activity state to 2.
 */
package com.tencent.WBlog.activity;

import android.os.Message;

import com.tencent.WBlog.R;
import com.tencent.WBlog.manager.callback.MsgCallbackAdapter;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.weibo.cannon.anonymous.GetReportTweetConfigResponse;

import java.util.List;

class ReportConfigCallback extends MsgCallbackAdapter {
    final ReportActivity activity;

    @Override
    public void onStringResultWithFlag(int seq, boolean success, String result) {
        if (activity.mReportList.contains(Integer.valueOf(seq))) {
            if (success) {
                activity.toast(R.string.inform_success);
                activity.finish();
            } else {
                activity.toast(R.string.inform_fail);
            }
            activity.hideLoading();
        }
    }

    @Override
    public void onReportTweetConfig(int seq, boolean success, GetReportTweetConfigResponse rsp) {
        if (DebugLog.isDebugMode()) {
            DebugLog.logDebug(activity.TAG, (new StringBuilder()).append("[onGetReportCfg] reqId:").append(seq).append(" succ:").append(success).append(" rsp:").append(rsp).toString());
        }
        if (activity.mReportList.contains(Integer.valueOf(seq))) {
            activity.mReportList.remove(Integer.valueOf(seq));
            if (success) {
                // A successful reply that is null, has no ids, or has id and name counts that
                // differ is dropped here, leaving the screen unchanged and the state untouched.
                if (rsp != null && rsp.reasonIdList.length > 0 && rsp.reasonIdList.length == rsp.reasonNameList.size()) {
                    List list = activity.getList(rsp);
                    List newList = activity.changeInfo(list);
                    Message uiMsg = Message.obtain();
                    uiMsg.what = 256;
                    uiMsg.obj = newList;
                    activity.uiHandler.sendMessage(uiMsg);
                    if (DebugLog.isDebugMode()) {
                        DebugLog.logDebug(activity.TAG, (new StringBuilder()).append("[onGetReportCfg] size:").append(newList.size()).toString());
                    }
                    // The unconverted list is what gets cached; ReportCacheLoader runs changeInfo
                    // on it again when loading.
                    activity.mApp.postToWorker(new ConfigCacheSaveTask(this, list));
                }
            } else {
                if (DebugLog.isDebugMode()) {
                    DebugLog.logDebug(activity.TAG, (new StringBuilder()).append("[onGetReportCfg] reqId:").append(seq).append(" 1succ:").append(success).toString());
                }
                activity.updateState(2);
            }
        }
    }

    ReportConfigCallback(ReportActivity reportActivity) {
        activity = reportActivity;
    }
}
