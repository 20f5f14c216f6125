/*
 * Receives each setting write as its scope, unscoped key and boxed value.
 */
package com.tencent.WBlog.manager;

public abstract interface SettingListener
{
  public abstract void onSettingChanged(String scope, String key, Object value);
}
