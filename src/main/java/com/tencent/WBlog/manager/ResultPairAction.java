/*
 * Deferred callback that reports loaded recommendations to an AccountCallback with success fixed
 * to true. It passes the description items and accounts held in the captured RecommendResult, so a
 * null pair throws when invoked rather than when built.
 */
package com.tencent.WBlog.manager;

import com.tencent.WBlog.manager.callback.AccountCallback;
import com.tencent.WBlog.manager.callback.CallbackAction;

class ResultPairAction implements CallbackAction<AccountCallback> {

    final ManagerHandler host;

    final int seq;

    final RecommendResult pair;

    ResultPairAction(ManagerHandler host, int seq, RecommendResult pair) {
        this.host = host;
        this.seq = seq;
        this.pair = pair;
    }

    /** @see com.tencent.WBlog.manager.callback.CallbackAction#invoke(java.lang.Object) */
    @Override
    public void invoke(AccountCallback callback) {
        callback.onRecommendLoaded(seq, true, pair.recommendDescItems, pair.accounts);

    }

}
