/*
 * After a like request completes, records the result in the LikeCache obtained from
 * getConnection(0).
 */
package com.tencent.weibo.core.handler;

import com.tencent.WBlog.utils.JceUtils;
import com.tencent.weibo.cannon.LikeRequest;
import com.tencent.weibo.cannon.LikeResponse;
import com.tencent.weibo.core.WeiboService;
import com.tencent.weibo.core.like.LikeCache;
import com.tencent.weibo.remote.FromAppRequest;
import com.tencent.weibo.remote.ToAppResponse;

/**
 * 
 * 赞内容API
 * 
 */
public class LikeHandler extends BaseHandler {

    private LikeCache likeLogger;

    public LikeHandler(WeiboService service) {
        super(service);
        // The cast assumes getConnection(0) returns a LikeCache; any other type makes construction
        // of the handler fail.
        likeLogger = (LikeCache) getConnection(0);
    }

    @Override
    public int getCmdId() {
        return 124;
    }

    @Override
    public void afterResponse(FromAppRequest request, ToAppResponse response) {
        try {
            LikeRequest req = (LikeRequest) JceUtils.decodeStruct(request.payload, LikeRequest.class);
            LikeResponse rsp = (LikeResponse) JceUtils.decodeStruct(response.body, LikeResponse.class);
            // The array order is positional: message id, like count, whether iLike equals 1, ret,
            // error string, then the request URL. Any decoding or storing exception is dropped
            // silently and nothing is recorded.
            likeLogger.storeLikeData(new Object[] { req.msgId, rsp.likeCount, rsp.iLike == 1, rsp.ret, rsp.errorstring,
                    req.url });
        } catch (Exception e) {
        }
    }
}
