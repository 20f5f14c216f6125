/*
 * Drives the @-contacts search from the search box, taking the trimmed text as keyword after each
 * edit. Non-empty text switches the adapter to select mode and loads local matches among the
 * follows list. Empty text returns to the default list, hides the soft keyboard and shows the
 * header again.
 */
package com.tencent.WBlog.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.tencent.WBlog.utils.InputMethodUtils;

import java.util.ArrayList;

class AtSearchTextWatcher implements TextWatcher {

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public void afterTextChanged(Editable s)
    {
        // Reads the box itself and trims it, so text of only spaces counts as empty and ends the
        // search.
        outerActivity.strKeyWord = outerActivity.editSearch.getText().toString().trim();
        if(!TextUtils.isEmpty(outerActivity.strKeyWord))
        {
            outerActivity.bSearchAction = true;
            ArrayList searchResult = outerActivity.searchFriend(outerActivity.strKeyWord, outerActivity.atManager.getFollows());
            // The footer state is set before the local results are loaded into the adapter.
            outerActivity.mAdapter.setFooterState(14);
            outerActivity.mAdapter.setSelectMode(outerActivity.bSearchAction);
            outerActivity.loadSearchData(searchResult);
        } else
        {
            outerActivity.bSearchAction = false;
            outerActivity.mAdapter.setSelectMode(outerActivity.bSearchAction);
            outerActivity.loadDefaultData();
            if(InputMethodUtils.isSoftInputActive(outerActivity, outerActivity.editSearch))
                InputMethodUtils.hideSoftInput(outerActivity, outerActivity.editSearch);
            outerActivity.mHeadRL.setVisibility(View.VISIBLE);
        }
    }

    final AtContactsActivity outerActivity;

    AtSearchTextWatcher(AtContactsActivity activity) {
        super();
        outerActivity = activity;
    }
}
