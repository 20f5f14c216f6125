/*
 * Sizes the activity's third list view to the height of its rows when run.
 */
package com.tencent.WBlog.activity;

class ListHeightRunnable implements Runnable {

    final BrowseSettingActivity activity;

    ListHeightRunnable(BrowseSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.setListViewHeightBasedOnChildren(activity.third);
    }
}
