/*
 * Finishes the activity on a slash in direction 6 once percent passes a quarter of the root view's
 * width. The threshold uses integer division, so a 1080-pixel root gives 270, and the flag lets
 * finish run only once.
 */
package com.tencent.WBlog.activity;

import com.tencent.WBlog.component.OnSlashListener;

class BaseSlashListener implements OnSlashListener {

    @Override
    public boolean onSlash(float percent, float velocity, int direction)
    {
        boolean processed = false;
        if(direction == 6 && percent > (float)(outerActivity.root.getWidth() / 4) && !outerActivity.isSlashFinishCalled)
        {
            outerActivity.isSlashFinishCalled = true;
            outerActivity.forcefinish();
            processed = true;
        }
        return processed;
    }

    final BaseActivity outerActivity;

    BaseSlashListener(BaseActivity baseactivity) {
        super();
        outerActivity = baseactivity;
    }
}
