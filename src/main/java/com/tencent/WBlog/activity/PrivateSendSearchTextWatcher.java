/*
 * Keeps the friend picker in step with the search box after each edit. Empty text restores the
 * full friend suggestion list, with section headers and the letter index. Other text shows the
 * matches from searchFriend with headers and index hidden. The clear-text button is shown only
 * while there is text. The before and on change hooks do nothing.
 */
package com.tencent.WBlog.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import java.util.ArrayList;

class PrivateSendSearchTextWatcher
    implements TextWatcher
{

    final PrivateSendSelectActivity activity;

    @Override
    public void afterTextChanged(Editable s)
    {
        if (TextUtils.isEmpty(s))
        {
            // Header visibility is set before notifyDataSetChanged so the redraw already uses the
            // new header state.
            activity.mAdapter.setSectionHeadersHidden(false);
            // mData is refilled in place rather than reassigned.
            activity.mData.clear();
            activity.mData.addAll(activity.mApp.getAtSuggestionManager().getFriendSuggestions());
            activity.mAdapter.notifyDataSetChanged();
            // The letter index is hidden when there are no
            // friends or while searching.
            if (activity.mData.isEmpty())
                activity.letterListView.setVisibility(View.GONE);
            else
                activity.letterListView.setVisibility(View.VISIBLE);
            // The clear button may be null, and it is only touched when its visibility actually
            // changes.
            if (activity.mClearTxtImg != null && activity.mClearTxtImg.getVisibility() != View.GONE)
                activity.mClearTxtImg.setVisibility(View.GONE);
        } else
        {
            // Each search runs over the full suggestion list, not the current mData, so deleting
            // characters widens the results again.
            ArrayList arraylist = activity.searchFriend(s.toString(), activity.mApp.getAtSuggestionManager().getFriendSuggestions());
            activity.mData.clear();
            activity.mData.addAll(arraylist);
            activity.mAdapter.setSectionHeadersHidden(true);
            activity.mAdapter.notifyDataSetChanged();
            // The letter index is hidden while searching whatever the result count.
            activity.letterListView.setVisibility(View.GONE);
            if (activity.mClearTxtImg != null && activity.mClearTxtImg.getVisibility() != View.VISIBLE)
                activity.mClearTxtImg.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }

    PrivateSendSearchTextWatcher(PrivateSendSelectActivity privatesendselectactivity)
    {
        super();
        activity = privatesendselectactivity;
    }
}
