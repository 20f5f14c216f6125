/*
 * Routes taps on discovery list rows. The last row opens the plugin management screen. Any other
 * row launches its plugin's action URL after clearing that plugin's prompt mark in the manager.
 * The plugin id, name and item go either as intent extras or, when no protocol intent can be
 * built, in a bundle passed to IntentUtils.forward.
 */
package com.tencent.WBlog.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.WBlog.utils.IntentUtils;
import com.tencent.weibo.cannon.ActionItem;
import com.tencent.weibo.cannon.PluginItem;
import com.tencent.weibo.stat.StatReporter;

class DiscoveryItemClickListener implements AdapterView.OnItemClickListener {
    final DiscoveryActivity activity;

    DiscoveryItemClickListener(DiscoveryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int index, long paramLong)
    {
        // Position getCount() - 1 is the trailing entry, which is also excluded from the context
        // menu.
        if (index == (activity.adapter.getCount() - 1))
        {
            StatReporter.reportClick(150, 1501);
            Intent intent = new Intent(activity, DiscoveryPluginActivity.class);
            activity.startActivity(intent);
        }
        else
        {
            PluginItem pluginItem = activity.adapter.getItem(index);
            ActionItem action = pluginItem.action;
            activity.manager.removePromptItem(pluginItem.pluginId);
            // An extrasFlag equal to 1 becomes the boolean option passed to both launch routes.
            Intent weiboIntent = IntentUtils.getProtocolIntent(activity, action.actionUrl, action.extrasFlag == 1L);
            if (weiboIntent != null) {
                weiboIntent.putExtra("tpl_pluginId", pluginItem.pluginId);
                weiboIntent.putExtra("tpl_pluginName", pluginItem.pluginName);
                // tpl_title reuses the plugin name; the bundle route below sends no title key.
                weiboIntent.putExtra("tpl_title", pluginItem.pluginName);
                weiboIntent.putExtra("plugin_item", pluginItem);
                activity.startActivity(weiboIntent);
            }
            else {
                // Fallback used when getProtocolIntent returns null; forward receives the URL with
                // false for both remaining flags.
                Bundle bundle = new Bundle();
                bundle.putLong("tpl_pluginId", pluginItem.pluginId);
                bundle.putString("tpl_pluginName", pluginItem.pluginName);
                bundle.putSerializable("plugin_item", pluginItem);
                IntentUtils.forward(activity, action.actionUrl, action.extrasFlag == 1L, false, false, bundle);
            }
        }
    }
}
