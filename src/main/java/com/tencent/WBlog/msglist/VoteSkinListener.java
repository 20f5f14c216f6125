package com.tencent.WBlog.msglist;

import com.tencent.WBlog.manager.callback.StringCallbackAdapter;

/**
 * A skin change redraws the vote area in the new skin; the string itself is ignored.
 */
class VoteSkinListener extends StringCallbackAdapter {
    final VoteMediaArea area;

    VoteSkinListener(VoteMediaArea area) {
        this.area = area;
    }

    @Override
    public void onStringResult(String result) {
        area.onSkinChanged();
        area.postInvalidate();
    }
}
