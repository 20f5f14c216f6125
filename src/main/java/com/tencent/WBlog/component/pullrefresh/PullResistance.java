package com.tencent.WBlog.component.pullrefresh;

class PullResistance {


    PullResistance(PullRefreshView pullrefreshview) {
        this.owner =  pullrefreshview;

    }
    final PullRefreshView owner;

    // Damps the scroll distance while the list is being pulled.
    public int resist(int needToScroll, int alreadyScrolled) {
        // Truncates toward zero: 5 gives 4, -5 gives -4, and 1 gives 0.
        return (int)(needToScroll / 1.2);
    }
}
