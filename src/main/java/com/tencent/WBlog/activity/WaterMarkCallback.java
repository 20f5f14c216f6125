/*
 * Handles the reply to the watermark request whose id the activity holds in waterMarkSeq; replies
 * to other requests are ignored.
 */
package com.tencent.WBlog.activity;

import android.widget.Toast;

import com.tencent.WBlog.R;
import com.tencent.WBlog.manager.callback.MsgCallbackAdapter;

class WaterMarkCallback extends MsgCallbackAdapter {

    final BrowseSettingActivity activity;

    WaterMarkCallback(BrowseSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIdResult(int reqId, long id) {

        if (reqId == activity.waterMarkSeq) {

            // An id of 1 turns the watermark on in the switch, settings and row; any other id
            // turns it off.
            if (id == 1) {
                activity.watermark.setChecked(true); // open
                activity.settingMgr
                        .setWatermark(true);
                activity.watermarkItem.visible = true;
            } else {
                activity.watermark.setChecked(false); // close
                activity.settingMgr.setWatermark(false);
                activity.watermarkItem.visible = false;
            }
            // Both branches re-enable the row.
            activity.watermarkItem.enabled = true;
        }
    }

    @Override
    public void onResultCode(int reqId) {

        // On failure the switch and stored setting are left unchanged; only the row is re-enabled
        // and a toast shown.
        if (reqId == activity.waterMarkSeq) {
            activity.watermarkItem.enabled = true;
            Toast.makeText(
                    activity,
                    activity.getText(R.string.setting_setwatermark_fail),
                    Toast.LENGTH_LONG).show();
        }
    }
}
