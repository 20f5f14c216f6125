/*
 * Hook run before a response handler; returning true stops further handling.
 */
package com.tencent.WBlog.protocol;

import com.tencent.weibo.remote.ToAppResponse;

public interface ResponseFilter {
    /**
     * @return true 表示已处理或不需要处理
     */
    public boolean handleResponse(ToAppResponse response);
}
