/*
 * Same slash-to-close rule as BaseSlashListener, but measured against a given slashable layout. A
 * direction-6 slash beyond a quarter of its width, for example more than 180 on a 720-pixel
 * layout, finishes the activity once.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.component.OnSlashListener;
import com.tencent.WBlog.component.SlashableLinearLayout;

class LayoutSlashListener implements OnSlashListener {

    @Override
    public boolean onSlash(float percent, float velocity, int direction)
    {
        boolean processed = false;
        if(direction == 6 && percent > (float)(layout.getWidth() / 4) && !activity.isSlashFinishCalled)
        {
            activity.isSlashFinishCalled = true;
            activity.forcefinish();
            processed = true;
        }
        return processed;
    }

    final BaseActivity activity;
    final SlashableLinearLayout layout;

    LayoutSlashListener(BaseActivity baseactivity, SlashableLinearLayout slashablelinearlayout) {
        super();
        activity = baseactivity;
        layout = slashablelinearlayout;
    }
}
