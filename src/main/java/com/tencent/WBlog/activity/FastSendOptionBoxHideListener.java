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
        // Any click hides the option box. 0 is View.VISIBLE and 8 is View.GONE.
        if(activity.mOptionBox.getVisibility() == 0)
            activity.mOptionBox.setVisibility(8);
    }
}
