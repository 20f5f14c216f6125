/*
 * On long press, only in a debug build, shows a single-choice dialog of server options with the
 * stored server preselected. A choice goes to ServerSelectClickListener along with that starting
 * index. The long press is reported as consumed in every build, so no click follows it.
 */
package com.tencent.WBlog.component;

import android.app.AlertDialog;
import android.view.View;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.R;
import com.tencent.weibo.DeviceInfo;

class ServerSelectLongClickListener implements android.view.View.OnLongClickListener {
    final NotLoginBottomView bottomView;

    ServerSelectLongClickListener(NotLoginBottomView notloginbottomview) {
        bottomView = notloginbottomview;
    }

    public boolean onLongClick(View view) {
        if (DeviceInfo.isDebugBuild()) {
            int i = MicroblogAppInterface.getInstance().getPreferenceStore().getServer();
            AlertDialog alertdialog = (new android.app.AlertDialog.Builder(bottomView.getContext())).setTitle("\u9009\u62E9\u670D\u52A1\u5668").setSingleChoiceItems(R.array.setting_server_select, i, new ServerSelectClickListener(this, i)).create();
            // A touch outside the dialog closes it without changing the server.
            alertdialog.setCanceledOnTouchOutside(true);
            alertdialog.show();
        }
        return true;
    }
}
