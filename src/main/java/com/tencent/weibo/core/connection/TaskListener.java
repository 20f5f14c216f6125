package com.tencent.weibo.core.connection;

import com.tencent.weibo.cannon.ReqCannon;
import com.tencent.weibo.cannon.RspCannon;

/**
 * 上传任务监听器
 *
 */
public interface TaskListener {
	
    // 失败监听
    public void onFailed(UploadTask task);
    
    // 上传中断的监听，附带重新构建的请求
    public void onSent(UploadTask task, ReqCannon request);
    
    // 成功的监听
    public void onResponse(UploadTask task, ReqCannon request,RspCannon response);
}
