package com.tencent.weibo.core.connection;

import java.io.InputStream;
import java.io.OutputStream;

/**
 *发送请求接口
 */
public interface RequestProcessor {
    /**
     * 长连接发送数据
     * @param task 上传任务UploadTask
     * @param connection 长连接
     * @param uploadedBytes 已上传的字节数
     * @param inputStream 
     * @param outputStream
     * @return
     */
    public CannonResult process(UploadTask task, SocketConnection connection,int uploadedBytes,
            InputStream inputStream, OutputStream outputStream);
}
