/*
 * Click listener for the fast-send screen whose onClick is empty, so clicks on its view cause no
 * action.
 */
package com.tencent.WBlog.activity;

import android.view.View;

class FastSendEmptyClickListener implements android.view.View.OnClickListener {
    final FastSendActivity activity;

    FastSendEmptyClickListener(FastSendActivity fastsendactivity)
    {
        super();
        activity = fastsendactivity;
    }

    @Override
    public void onClick(View view)
    {
    }
}
