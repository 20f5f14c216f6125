/*
 * Action button on the plugin detail screen, always reporting click 150/1502 first. When the
 * screen was opened with fromDetail set, it just finishes. Otherwise it launches the plugin's
 * action URL the same two ways the discovery list does.
 */
package com.tencent.WBlog.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tencent.WBlog.utils.IntentUtils;
import com.tencent.weibo.stat.StatReporter;

class DiscoveryPluginDetailActionListener implements View.OnClickListener {
    final DiscoveryPluginDetailActivity activity;

    DiscoveryPluginDetailActionListener(DiscoveryPluginDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        StatReporter.reportClick(150, 1502);
        if (activity.fromDetail)
            activity.finish();
        else
        {
            Intent intent = IntentUtils.getProtocolIntent(activity, activity.item.action.actionUrl, activity.item.action.extrasFlag == 1L);
            if (intent != null) {
                intent.putExtra("tpl_pluginId", activity.item.pluginId);
                intent.putExtra("tpl_pluginName", activity.item.pluginName);
                intent.putExtra("tpl_title", activity.item.pluginName);
                intent.putExtra("plugin_item", activity.item);
                activity.startActivity(intent);
                // This return keeps the bundle fallback below from also running after a successful
                // start.
                return;
            }
            // Reached only when no protocol intent could be built; the values go to
            // IntentUtils.forward in a bundle, without the tpl_title key.
            Bundle bundle = new Bundle();
            bundle.putLong("tpl_pluginId", activity.item.pluginId);
            bundle.putString("tpl_pluginName", activity.item.pluginName);
            bundle.putSerializable("plugin_item", activity.item);
            IntentUtils.forward(activity, activity.item.action.actionUrl, activity.item.action.extrasFlag == 1L, false, false, bundle);
        }
    }
}
