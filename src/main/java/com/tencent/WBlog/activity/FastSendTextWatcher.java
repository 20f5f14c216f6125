/*
 * Text watcher for the fast-send editor that mirrors the typed text into the current message,
 * counts characters against a budget of 140, and warns once when the budget is passed. Every edit
 * also hides the option box.
 */
package com.tencent.WBlog.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.tencent.WBlog.R;
import com.tencent.WBlog.utils.WBlogUtils;

class FastSendTextWatcher implements TextWatcher {
    final FastSendActivity activity;

    FastSendTextWatcher(FastSendActivity fastsendactivity)
    {
        super();
        activity = fastsendactivity;
    }

    @Override
    public void afterTextChanged(Editable editable)
    {
        // The raw editor text is saved here, while the count below uses the editable text with
        // URLs excluded.
        if(activity.mCurrentMsg != null)
            activity.mCurrentMsg.fastsendContent = activity.mEtContent.getText().toString();
        int i = WBlogUtils.getTextLengthExcludingUrls(editable.toString());
        int j;
        // Whatever mCurrentMsg reports through getLength is added, so it also uses up the budget.
        if(activity.mCurrentMsg != null)
            j = i + activity.mCurrentMsg.getLength();
        else
            j = i;
        // k is what remains of 140: with 130 text characters and a message length of 15, k = -5
        // and the tip path runs.
        int k = -j + 140;
        if(k < 0)
        {
            // showMaxCountTip limits the toast to one per overflow; the flag resets once the total
            // drops back to 140 or below.
            if(!activity.showMaxCountTip)
                WBlogUtils.showTextToastIf(activity.mApp.getApplicationContext(), activity.mContext.getString(R.string.text_count_over_2, new Object[] {
                    Integer.valueOf(activity.mCurrentMsg != null ? activity.mCurrentMsg.getMaxInputSize() : "140")
                }), true);
            activity.showMaxCountTip = true;
        } else
        {
            activity.showMaxCountTip = false;
        }
        // Any edit hides the option box.
        if(activity.mOptionBox.getVisibility() == View.VISIBLE)
            activity.mOptionBox.setVisibility(View.GONE);
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }
}
