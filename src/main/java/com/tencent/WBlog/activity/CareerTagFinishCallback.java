/*
 * When the tip is shown, returns the selected career tag to the caller and closes the edit screen.
 */
package com.tencent.WBlog.activity;

import android.app.Activity;
import android.content.Intent;

import com.tencent.WBlog.component.TipListenerAdapter;

class CareerTagFinishCallback extends TipListenerAdapter {

    final CareerTagEditActivity activity;

    CareerTagFinishCallback(CareerTagEditActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onShow() {
        // A tag of zero or one character is not returned, so the screen finishes with whatever
        // result was set before, by default RESULT_CANCELED.
        if(activity.selectedTag != null && activity.selectedTag.length() > 1){
            Intent intent = new Intent();
            intent.putExtra("career", activity.selectedTag);
            activity.setResult(Activity.RESULT_OK, intent);
        }
        activity.finish();
    }
}
