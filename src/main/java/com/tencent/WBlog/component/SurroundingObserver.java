/*
 * Reacts to finished image requests for a SurroundingPeopleView. Each notification drops the
 * request's URL from pendingUrls and posts a rebuild of the views through the view's handler.
 */
package com.tencent.WBlog.component;

import com.tencent.WBlog.manager.ImageRequest;

import java.util.Observable;
import java.util.Observer;

class SurroundingObserver implements Observer {
    final SurroundingPeopleView view;

    SurroundingObserver(SurroundingPeopleView peopleView) {
        this.view = peopleView;
    }

    @Override
    public void update(Observable observable, Object data) {
        // data is cast to ImageRequest, so any other notification object throws ClassCastException
        // here.
        String url = ((ImageRequest) data).url;
        if (this.view.pendingUrls.contains(url))
            this.view.pendingUrls.remove(url);
        this.view.handler.post(new SurroundingRefreshTask(this));
        // Once every pending image has arrived, schedule the fade-out cycle
        if (this.view.pendingUrls.size() == 0 && !this.view.refreshScheduled
                && this.view.allUsers.size() > 3) {
            // Setting refreshScheduled stops later notifications from queueing a second fade-out;
            // with three or fewer users, no cycle starts.
            this.view.refreshScheduled = true;
            this.view.handler.sendEmptyMessageDelayed(2, 6000L);
        }
    }
}
