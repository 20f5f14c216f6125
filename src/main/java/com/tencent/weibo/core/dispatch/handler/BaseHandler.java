/*
 * Common base for request handlers: keeps the WeiboService given at construction and gives
 * subclasses its base context, the service itself, and components looked up by id through the
 * service's getRequestTask.
 */
package com.tencent.weibo.core.dispatch.handler;

import android.content.Context;

import com.tencent.weibo.core.AppRequestHandler;
import com.tencent.weibo.core.WeiboService;
import com.tencent.weibo.core.like.Typed;

public abstract class BaseHandler implements AppRequestHandler {

    private WeiboService service;

    public BaseHandler(WeiboService service) {
        this.service = service;
    }

    protected Context getContext() {
        return service.getBaseContext();
    }

    protected WeiboService getService() {
        return service;
    }

    protected Typed getComponent(int id) {
        return service.getRequestTask(id);
    }
}
