/*
 * Shows a short toast for a string resource using the application context; PluginManager posts it
 * to a main-looper Handler, so the toast is made on the main thread.
 */
package com.tencent.WBlog.manager;

import android.widget.Toast;

class ToastRunnable
  implements Runnable
{
  final PluginManager pluginManager;
  final int messageRes;

  ToastRunnable(PluginManager pluginManager, int messageRes)
  {
    this.pluginManager = pluginManager;
    this.messageRes = messageRes;
  }

  @Override
  public void run()
  {
    Toast.makeText(this.pluginManager.appInterface.getApplicationContext(), this.messageRes, Toast.LENGTH_SHORT).show();
  }
}
