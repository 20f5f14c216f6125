/*
 * Click listener that opens DiscoveryPluginDetailActivity with the activity's pluginItem under
 * "data" and "from_detail" set to true, without asking for a result.
 */
package com.tencent.WBlog.activity;

import android.content.Intent;
import android.view.View;

class HotMsgPluginClickListener implements View.OnClickListener {
    final HotMsgListActivity activity;

    HotMsgPluginClickListener(HotMsgListActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity, DiscoveryPluginDetailActivity.class);
        intent.putExtra("from_detail", true);
        intent.putExtra("data", this.activity.pluginItem);
        this.activity.startActivity(intent);
    }
}
