/*
 * Runnable that empties the search activity's edit text each time it runs.
 */
package com.tencent.WBlog.activity;

class ClearTextTask implements Runnable {
    final SearchActivityV6 activity;

    @Override
    public void run() {
        activity.mEditTxt.setText("");
    }

    ClearTextTask(SearchActivityV6 searchActivity) {
        activity = searchActivity;
    }
}
