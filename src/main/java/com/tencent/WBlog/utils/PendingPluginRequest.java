/*
 * Pairs a plugin id with the Context that the plugin should later be opened in.
 */
package com.tencent.WBlog.utils;

import android.content.Context;

/**
 * 临时存放插件请求
 * 
 */
class PendingPluginRequest
{
    public long pluginId;
    public Context context;
}
