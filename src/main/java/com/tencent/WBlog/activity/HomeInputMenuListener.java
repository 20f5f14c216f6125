/*
 * Header-tab listener for HomeMsgListActivity. The primary action replaces any open input menu
 * dialog with a new one of menu type 1. The first tab opens a search screen through a VIEW intent
 * on a custom-scheme URI, and the second tab switches tabs. Selecting a tab saves its index on the
 * worker thread and schedules a refresh of that tab.
 */
package com.tencent.WBlog.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Message;

import com.tencent.WBlog.R;
import com.tencent.WBlog.activity.dialog.InputMenuDialog;
import com.tencent.WBlog.component.HomeHeaderTabListener;

class HomeInputMenuListener implements HomeHeaderTabListener {
    final HomeMsgListActivity activity;

    HomeInputMenuListener(HomeMsgListActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onPrimaryAction() {
        // Hiding the old dialog first matters because the field is overwritten on the next line.
        this.activity.hideInputMenuDialog();
        this.activity.mInputMenuDialog = new InputMenuDialog(this.activity, R.style.MyDialogBgHalf, true);
        this.activity.mInputMenuDialog.show();
        // The menu type is set after show, so it is applied to the dialog that is already visible.
        this.activity.mInputMenuDialog.setMenuType(1);
    }

    @Override
    public void onFirstTabClick() {
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("weibo://t.qq.com/search"));
        intent.putExtra("tab", 0);
        this.activity.startActivity(intent);
    }

    @Override
    public void onSecondTabClick() {
        this.activity.switchTabs();
    }

    @Override
    public void onTabSelected(int position) {
        this.activity.mApp.postToWorker(new HomeTabRefreshTask(this, position));
        if (this.activity.mHomePagerAdapter != null) {
            // Dropping pending 259 messages debounces rapid tab changes, so only the last
            // selection made within 1500 ms refreshes its fragment in HomeMsgHandler.
            this.activity.uiHandler.removeMessages(259);
            Message msg = Message.obtain();
            msg.what = 259;
            msg.arg1 = position;
            this.activity.uiHandler.sendMessageDelayed(msg, 1500);
        }
    }
}
