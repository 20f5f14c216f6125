/*
 * Base listener that passes each incoming response through an optional ResponseFilter first, and
 * hands it to the subclass's handleResponse only when no filter is set or the filter returns
 * false.
 */
package com.tencent.WBlog.protocol;

import com.tencent.weibo.remote.ActionListenerStub;
import com.tencent.weibo.remote.ToAppResponse;

/**
 * 所有FilteredResponseHandler.onResponse都会先经过setFilter设定的filter处理
 */
public abstract class FilteredResponseHandler extends ActionListenerStub {
    private ResponseFilter filter;
    
    /**
     * 设定应答过滤器
     */
    public void setFilter(ResponseFilter filter) {
        this.filter = filter;
    }
    
    /**
     * 先交由filter处理，勿override
     */
    @Override
    public void onResponse(ToAppResponse response) {
        // With no filter set, every response goes straight to handleResponse.
        if(filter != null ) {
            // 若未进行拦截，则使用本对象进行应答处理
            if(!filter.handleResponse(response)) {
                handleResponse(response);
            }
            return;
        }
        handleResponse(response);
    }
    
    /**
     * 处理未被filter拦截的应答
     */
    public abstract void handleResponse(ToAppResponse response);
}
