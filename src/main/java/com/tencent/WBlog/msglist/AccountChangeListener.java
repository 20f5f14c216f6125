package com.tencent.WBlog.msglist;

import com.tencent.WBlog.manager.AccountListener;

/**
 * Account switch: the cached accounts carry the old account's follow states, so they are dropped;
 * the next bind caches them again.
 */
class AccountChangeListener extends AccountListener {
    final RecommendMediaArea area;

    AccountChangeListener(RecommendMediaArea area) {
        this.area = area;
    }

    @Override
    public void onAccountChanged(String account) {
        area.accountMap.clear();
    }
}
