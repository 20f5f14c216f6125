/*
 * Applies a read mode choice from a single-choice dialog: saves it, retitles the setting row and
 * makes the timelines redraw.
 */
package com.tencent.WBlog.activity;

import android.content.DialogInterface;

import com.tencent.WBlog.R;

class ReadModeClickListener implements DialogInterface.OnClickListener {

    final BrowseSettingActivity activity;
    final int index;

    ReadModeClickListener(BrowseSettingActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Re-picking the current mode (index) just closes the dialog, so no redraw message is
        // sent.
        if (index == which) {
            dialog.dismiss();
            return;
        }

        activity.settingMgr.setReadMode(which);
        // which must index setting_read_mode in the same order as the stored read mode values.
        activity.readModeItem.title = activity.getResources()
                .getStringArray(R.array.setting_read_mode)[which];
        activity.adapterSecond.notifyDataSetChanged();
        // Message 1103 makes the timelines redraw their rows.
        activity.mApp.getMessageHandler().dispatchMessage(activity.mApp.getMessageHandler().obtainMessage(1103, "readmode"));
        dialog.dismiss();
    }
}
