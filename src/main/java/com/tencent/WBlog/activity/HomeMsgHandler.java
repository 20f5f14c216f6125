/*
 * Handler for HomeMsgListActivity's UI messages that ignores every message once the activity is
 * finishing. Message 256 moves the pager to a stored home page index, and 257 rebuilds the pager
 * fragments and flips to the other page. Message 258 sets the header tab selection, and 259
 * refreshes the fragment at a tab position. HomeMsgInitTask, HomeToggleTask and
 * HomeInputMenuListener post these messages, so the pager and header only change on the looper
 * passed to the constructor.
 */
package com.tencent.WBlog.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;

import com.tencent.WBlog.msglist.anonyat.BaseMsgFragment;

class HomeMsgHandler extends Handler {
    final HomeMsgListActivity activity;

    HomeMsgHandler(HomeMsgListActivity activity2, Looper looper) {
        super(looper);
        this.activity = activity2;
    }

    @Override
    public void handleMessage(Message msg) {
        if (!this.activity.isFinishing()) {
            switch (msg.what) {
                case 256:
                    if (this.activity.mViewPager != null) {
                        int type = msg.arg1;
                        // Only 0 and 1 are used as pages, and any other stored index, for example
                        // 5, falls back to page 0.
                        if (type == 0 || type == 1) {
                            this.activity.mViewPager.setCurrentItem(type, true);
                            return;
                        } else {
                            this.activity.mViewPager.setCurrentItem(0, true);
                            return;
                        }
                    }
                    return;
                case 257:
                    // mViewPager is read before the adapter null check, so it must already be set
                    // when a 257 arrives.
                    int currentItem = this.activity.mViewPager.getCurrentItem();
                    if (this.activity.mHomePagerAdapter != null) {
                        this.activity.mHomePagerAdapter.rebuildFragments();
                        this.activity.mHomePagerAdapter.notifyDataSetChanged();
                        // After the rebuild the pager jumps without animation to the other page,
                        // for example from 0 to 1. isSwitchTabs is cleared only when the adapter
                        // exists.
                        if (currentItem == 0) {
                            this.activity.mViewPager.setCurrentItem(1, false);
                        } else if (currentItem == 1) {
                            this.activity.mViewPager.setCurrentItem(0, false);
                        }
                        this.activity.isSwitchTabs = false;
                        return;
                    }
                    return;
                case 258:
                    this.activity.mHeader.setTabSelected(((Boolean) msg.obj).booleanValue());
                    return;
                case 259:
                    int tab = msg.arg1;
                    if (this.activity.mHomePagerAdapter != null) {
                        Fragment fragment = this.activity.mHomePagerAdapter.getExistingFragment(tab);
                        // Only a fragment that already exists and is a BaseMsgFragment is
                        // refreshed, and a missing one is skipped.
                        if (fragment != null && (fragment instanceof BaseMsgFragment)) {
                            ((BaseMsgFragment) fragment).refresh();
                            return;
                        }
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }
}
