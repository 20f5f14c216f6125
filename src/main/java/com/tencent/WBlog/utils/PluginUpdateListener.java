/*
 * Listens to plugin-manager flag callbacks. It acts only on a successful result whose type matches
 * IntentUtils.pluginKey; error and pair callbacks are only logged.
 */
package com.tencent.WBlog.utils;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.manager.callback.FlagCallbackAdapter;
import com.tencent.weibo.cannon.PluginItem;

/**
 * Waits for a successful update whose type equals IntentUtils.pluginKey, then opens the plugin
 * recorded under that key in IntentUtils.pluginRecords.
 */
final class PluginUpdateListener extends FlagCallbackAdapter
{

    @Override
    public void onFlagResult(int type, boolean isSuccess)
    {
        if (isSuccess && type == IntentUtils.pluginKey)
        {
            DebugLog.logDebug("IntentUtils", "[onGetPluginUpdateList]");
            PendingPluginRequest queryPluginRequest = IntentUtils.pluginRecords.get(type);
            // With no pending request, or a plugin id the manager does not know yet, nothing is
            // removed and the listener stays registered for the next matching success.
            if (queryPluginRequest != null)
            {
                PluginItem plugin = MicroblogAppInterface.getInstance()
                        .getPluginManager().getPluginItemById(queryPluginRequest.pluginId);
                if (plugin != null)
                {
                    // The pending entry is dropped and the listener unregistered before the plugin
                    // opens, so a repeated success callback cannot open it a second time.
                    IntentUtils.pluginRecords.remove(Integer.valueOf(type));
                    MicroblogAppInterface.getInstance().getPluginManager().getCallbacks()
                            .unregister(IntentUtils.pluginListener);
                    IntentUtils.openPluginItem(queryPluginRequest.context, plugin);
                }
            }
        }
    }

    @Override
    public void onFlagError(int type, boolean network)
    {
        DebugLog.logDebug("IntentUtils", "[onGetPluginModifyItem]");
    }

    @Override
    public void onFlagPairResult(int type, boolean isSuccess, boolean modify)
    {
        DebugLog.logDebug("IntentUtils", "[onGetPluginUpDatePrompt]");

    }
}
