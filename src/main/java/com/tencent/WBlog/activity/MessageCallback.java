/*
 * Reacts only to replies whose id matches reqDelHeader; replies to any other request are ignored.
 * A string-list reply dismisses dialog 1 and replaces the history head URLs, while a string reply
 * dismisses the dialog and shows the deletion-failed toast.
 */
package com.tencent.WBlog.activity;

import android.widget.Toast;

import com.tencent.WBlog.R;
import com.tencent.WBlog.manager.callback.MsgCallbackAdapter;

import java.util.ArrayList;

class MessageCallback extends MsgCallbackAdapter {

    final MyInfoEditActivity activity;

    MessageCallback(MyInfoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStringListResult(Integer req,
            ArrayList<String> historyHeadUrlList) {
        if (req.intValue() == activity.reqDelHeader) {
            activity.dismissDialogInnternal(1);
            // mData is cleared and then refilled, and mAccount is given the same list object, so
            // both hold the returned URLs.
            activity.mData.clear();
            activity.mAccount.historyHeadUrlList = historyHeadUrlList;
            activity.mData.addAll(historyHeadUrlList);
        }
    }

    @Override
    public void onStringResult(int req, String ret) {
        if (req == activity.reqDelHeader) {
            activity.dismissDialogInnternal(1);
            Toast.makeText(activity, R.string.del_photo_fail,
                    Toast.LENGTH_SHORT).show();
        }
    }
}
