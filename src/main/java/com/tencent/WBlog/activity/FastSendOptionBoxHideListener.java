/*
 * Click listener that closes the fast-send option box by setting it GONE; a box that is not
 * visible is left alone.
 */
package com.tencent.WBlog.activity;

import android.view.View;

class FastSendOptionBoxHideListener implements android.view.View.OnClickListener {
    final FastSendActivity activity;

    FastSendOptionBoxHideListener(FastSendActivity fastsendactivity)
    {
        super();
        activity = fastsendactivity;
    }

    @Override
    public void onClick(View view)
    {
        // Any click hides the option box.
        if(activity.mOptionBox.getVisibility() == View.VISIBLE)
            activity.mOptionBox.setVisibility(View.GONE);
    }
}
