/*
 * Title bar listener for the expenses screen whose onShow finishes the activity; other events keep
 * the adapter's behavior.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.component.TipListenerAdapter;

class ExpensesActivityCallback extends TipListenerAdapter {
    final ExpensesActivity activity;

    ExpensesActivityCallback(ExpensesActivity act) {
        activity = act;
    }

    @Override
    public void onShow()
    {
        activity.finish();
    }
}
