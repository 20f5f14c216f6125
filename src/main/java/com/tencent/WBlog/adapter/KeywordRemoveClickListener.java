package com.tencent.WBlog.adapter;

import android.view.View;

import com.tencent.weibo.cannon.KeptRecordInf;

/**
 * Action button of a subscribed keyword row: cancels the subscription of the row's keyword (status
 * 1, as for an ordered keyword on the search screen). The record is kept under the request's
 * sequence until the removal comes back.
 */
class KeywordRemoveClickListener implements View.OnClickListener {
    final OrderKeywordListAdapter adapter;
    final KeptRecordInf record;

    KeywordRemoveClickListener(OrderKeywordListAdapter adapter, KeptRecordInf record) {
        this.adapter = adapter;
        this.record = record;
    }

    @Override
    public void onClick(View v) {
        int seq = adapter.keywordManager.orderKeyword(record.keyword, (byte) 1);
        adapter.keywordCache.put(Integer.valueOf(seq), record);
    }
}
