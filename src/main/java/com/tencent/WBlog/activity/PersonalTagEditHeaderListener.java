/*
 * Header actions for tag editing. onShow closes the activity. onRefresh asks for confirmation
 * first when getDataState() returns 2, which the log marks as having deletions, and otherwise runs
 * the right-button action directly.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.component.TipListenerAdapter;
import com.tencent.WBlog.utils.DebugLog;

class PersonalTagEditHeaderListener extends TipListenerAdapter {
    final PersonalTagEditActivity activity;

    PersonalTagEditHeaderListener(PersonalTagEditActivity personaltagedit) {
        this.activity = personaltagedit;
    }

    public void onShow() {
        activity.finish();
    }

    public void onRefresh() {
        if (activity.getDataState() == 2) {
            DebugLog.logDebug("PersonalTagEditActivity", "btnRightTxtClick() 有删除操作");
            activity.showCfgDialog();
        } else {
            DebugLog.logDebug("PersonalTagEditActivity", "btnRightTxtClick() 无删除操作");
            activity.headerRightBtnDoClick();
        }
    }
}
