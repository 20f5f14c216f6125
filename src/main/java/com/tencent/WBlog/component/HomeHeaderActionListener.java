/*
 * Carries out the home header's actions for MicroBlogHeaderHomeV2. The primary action shows an
 * anonymous guide dialog once; confirming it leads to the step that later clicks take directly,
 * the header listener's second-tab click. A tab click switches the pager to that page or, when the
 * page is already showing, refreshes the fragment there.
 */
package com.tencent.WBlog.component;

import com.tencent.WBlog.R;
import com.tencent.WBlog.activity.dialog.AnonymousTipsDialog;
import com.tencent.WBlog.msglist.MsgListPagerAdapter2;
import com.tencent.WBlog.msglist.anonyat.BaseMsgFragment;
import com.tencent.WBlog.utils.DebugLog;

class HomeHeaderActionListener implements HomeHeaderActions {
    final MicroBlogHeaderHomeV2 owner;

    HomeHeaderActionListener(MicroBlogHeaderHomeV2 owner) {
        this.owner = owner;
    }

    @Override
    public void onPrimaryAction() {
        // The stored flag is set below the first time the dialog shows, so from then on the
        // primary action goes straight to the second tab.
        if (owner.app.getPreferenceStore().isAnonyGuideBtnSwitchFlag()) {
            owner.listener.onSecondTabClick();
        } else {
            owner.dismissLoading();
            owner.loadingDialog = new AnonymousTipsDialog(owner.getContext(), R.style.MyDialogBg, 4);
            owner.loadingDialog.show();
            owner.loadingDialog.setListener(new HomeLoginDialogListener(this));
            owner.app.getPreferenceStore().setAnonyGuideBtnSwitchFlag(true);
        }
    }

    @Override
    public void onFirstTabClick() {
        if (owner.viewPager.getCurrentItem() != 0) {
            owner.viewPager.setCurrentItem(0);
        } else {
            // already on this page: refresh it
            if (owner.viewPager.getAdapter() != null
                    && owner.viewPager.getAdapter() instanceof MsgListPagerAdapter2) {
                // The cast needs the existing fragment at index 0 to be a BaseMsgFragment. Any
                // exception from the lookup, the cast or the refresh is only logged, so the click
                // then does nothing.
                try {
                    ((BaseMsgFragment) ((MsgListPagerAdapter2) owner.viewPager.getAdapter())
                            .getExistingFragment(0)).refresh();
                } catch (Exception e) {
                    DebugLog.logDebugWithThrowable("wbsocket",
                            "HeadHome Click to Refresh current Fragment failed...", e);
                }
            }
        }
    }

    @Override
    public void onSecondTabClick() {
        if (owner.viewPager.getCurrentItem() != 1) {
            owner.viewPager.setCurrentItem(1);
        } else {

            if (owner.viewPager.getAdapter() != null
                    && owner.viewPager.getAdapter() instanceof MsgListPagerAdapter2) {
                try {
                    ((BaseMsgFragment) ((MsgListPagerAdapter2) owner.viewPager.getAdapter())
                            .getExistingFragment(1)).refresh();
                } catch (Exception e) {
                    DebugLog.logDebugWithThrowable("wbsocket",
                            "HeadHome Click to Refresh current Fragment failed...", e);
                }
            }
        }
    }
}
