/*
 * Runnable that clears the login-type, login-account and simple-account caches of the given app
 * interface, each through a new cache object.
 */
package com.tencent.wbengine;

import com.tencent.WBlog.MicroblogAppInterface;
import com.tencent.WBlog.cache.LoginAccountCache;
import com.tencent.WBlog.cache.LoginTypeCache;
import com.tencent.WBlog.cache.SimpleAccountCache;

final class CacheWarmupTask implements Runnable {
    /**
     * Set once by the constructor; every cache object built in run shares this instance.
     */
    final MicroblogAppInterface appInterface;
    
    CacheWarmupTask(final MicroblogAppInterface instance) {
        super();
        appInterface = instance;
    }
    
    @Override
    public void run() {
        new LoginTypeCache(appInterface).clearLoginTypes();
        new LoginAccountCache(appInterface).clearAccounts();
        new SimpleAccountCache(appInterface).clearAccounts();
    }
}
