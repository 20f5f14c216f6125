/*
 * Marks the timed wait as passed and goes to the next page only if login already finished and the
 * ad was not clicked.
 */
package com.tencent.WBlog.activity;

class PassTimerRunnable implements Runnable {

    @Override
    public void run()
    {
        outerActivity.mIsPass5S = true;
        if(outerActivity.mLoginProcessOk && !outerActivity.mIsAdClick)
            outerActivity.gotoNextPage();
    }

    final WBlogFirstRun outerActivity;

    PassTimerRunnable(WBlogFirstRun activity) {
        super();
        outerActivity = activity;
    }
}
