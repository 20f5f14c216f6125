/*
 * Carries the plugin ids and their matching version numbers that PluginManager collects for an
 * update-list request.
 */
package com.tencent.WBlog.manager;

import java.util.ArrayList;

class PluginRequestParams
{
  public ArrayList<Long> pluginIds;
  public ArrayList<Long> timeStamps;
  final PluginManager pluginManager;

  PluginRequestParams(PluginManager pluginManager)
  {
    this.pluginManager = pluginManager;
  }
}
