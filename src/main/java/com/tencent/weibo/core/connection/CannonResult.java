package com.tencent.weibo.core.connection;

import com.tencent.weibo.cannon.ReqCannon;
import com.tencent.weibo.cannon.RspCannon;

/**
 * 结果包，内涵当前的请求，和返回值。
 */
public class CannonResult {
    
	// 是否发送成功
    public boolean success = false;
    
    // 请求
    public ReqCannon request;
    
    // 返回值
    public RspCannon response;
    
}
