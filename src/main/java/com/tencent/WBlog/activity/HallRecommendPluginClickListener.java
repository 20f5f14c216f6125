/*
 * Click listener that opens DiscoveryPluginDetailActivity for the activity's pluginItem, passed
 * under the "data" extra with "from_detail" set to true.
 */
package com.tencent.WBlog.activity;

import android.content.Intent;
import android.view.View;

class HallRecommendPluginClickListener implements View.OnClickListener {
    final HallRecommendUserActivity activity;

    HallRecommendPluginClickListener(HallRecommendUserActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity, DiscoveryPluginDetailActivity.class);
        intent.putExtra("from_detail", true);
        intent.putExtra("data", this.activity.pluginItem);
        // A negative request code means no result comes back, so this acts like a plain
        // startActivity.
        this.activity.startActivityForResult(intent, -1);
    }
}
