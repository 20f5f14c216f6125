/*
 * Handler that runs on the looper it is given and turns a load result into an initLayout call on
 * MyInfoCountryActivity. Code 256 calls initLayout with true and code 257 with false, each passing
 * the message's Province and its arg1 position.
 */
package com.tencent.WBlog.activity.myinfo;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.WBlog.utils.Province;

class CountryHandler extends Handler {
    final MyInfoCountryActivity activity;

    CountryHandler(MyInfoCountryActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        // Results are dropped once the activity is finishing, so initLayout never runs on a
        // closing screen.
        if (activity.isFinishing()) {
            return;
        }
        int what = message.what;

        Province mProvince = (Province) message.obj;
        int position = message.arg1;

        switch (what) {
            case 256: // 有省市
                activity.initLayout(true, mProvince, position);
                break;
            case 257: // 无省市
                activity.initLayout(false, mProvince, position);
                break;
            // Any other code is ignored.
            default:
        }
    }
}
