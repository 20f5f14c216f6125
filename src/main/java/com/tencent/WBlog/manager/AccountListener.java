/*
 * Base listener whose account-change hook does nothing unless overridden.
 */
package com.tencent.WBlog.manager;

public abstract class AccountListener
{
    public void onAccountChanged(String wbid)
    {
    }
}
