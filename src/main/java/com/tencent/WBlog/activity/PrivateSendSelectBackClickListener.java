/*
 * Handles the back button on the private-send contact picker; a click only finishes the owning
 * activity.
 */
package com.tencent.WBlog.activity;

import android.view.View;

class PrivateSendSelectBackClickListener
    implements android.view.View.OnClickListener
{

    final PrivateSendSelectActivity activity;

    @Override
    public void onClick(View v)
    {
        activity.finish();
    }

    PrivateSendSelectBackClickListener(PrivateSendSelectActivity privatesendselectactivity)
    {
        super();
        activity = privatesendselectactivity;
    }
}
