/*
 * Has no members of its own and behaves exactly as DiscoveryPluginActivity.
 */
package com.tencent.WBlog.activity;

public class DiscoveryChannelActivity extends DiscoveryPluginActivity
{
}
