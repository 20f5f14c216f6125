/*
 * Handles the two title bar actions of the @-contacts screen. onShow is the back action. onRefresh
 * is the confirm action: it records the chosen accounts as recent follows and returns their joined
 * names in the "AtNames" extra.
 */
package com.tencent.WBlog.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.WBlog.component.TipListenerAdapter;
import com.tencent.WBlog.utils.DebugLog;
import com.tencent.WBlog.utils.InputMethodUtils;

class AtTitleBarListener extends TipListenerAdapter {

    @Override
    public void onShow()
    {
        // Outside search the back action returns RESULT_OK with no names. During search it
        // clears the text instead, which AtSearchTextWatcher turns back into the default list.
        if(!outerActivity.bSearchAction)
        {
            outerActivity.setResult(Activity.RESULT_OK, new Intent());
            outerActivity.finish();
        } else
        {
            outerActivity.editSearch.setText("");
            if(InputMethodUtils.isSoftInputActive(outerActivity, outerActivity.editSearch))
                InputMethodUtils.hideSoftInput(outerActivity, outerActivity.editSearch);
        }
    }

    @Override
    public void onRefresh()
    {
        DebugLog.logDebug("AtContactsActivity", (new StringBuilder()).append("[initHeader] btnRightTxtClick...").toString());
        // Recent follows are stored before the empty check, so they are saved even when no names
        // come back.
        outerActivity.mApp.getAtSuggestionManager().addRecentFollows(outerActivity.mCheckedItems);
        String names = outerActivity.contactAtNames();
        // With no names the screen stays open and no result is set.
        if(!TextUtils.isEmpty(names))
        {
            Intent data = new Intent();
            data.putExtra("AtNames", names);
            outerActivity.setResult(Activity.RESULT_OK, data);
            outerActivity.finish();
        }
    }

    final AtContactsActivity outerActivity;

    AtTitleBarListener(AtContactsActivity activity) {
        super();
        outerActivity = activity;
    }
}
