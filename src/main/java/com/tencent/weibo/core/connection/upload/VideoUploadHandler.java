/*
 * Builds the video upload request. The task's body is filled with the resume start, the remaining
 * byte count and the file length, then encoded both into the task's header payload and as the
 * frame body.
 */
package com.tencent.weibo.core.connection.upload;

import com.tencent.WBlog.utils.JceUtils;
import com.tencent.weibo.cannon.QueryReceivedBytesResponse;
import com.tencent.weibo.cannon.ReqCannon;
import com.tencent.weibo.cannon.UploadVideoDataRequest;
import com.tencent.weibo.core.connection.UploadTask;
import com.tencent.weibo.httpengine.codec.CannonCodec;
import com.tencent.weibo.remote.FromAppRequest;

/**
 * 视频
 */
public class VideoUploadHandler extends BaseUploadHandler {
    @Override
    protected ReqCannon buildUploadRequest(UploadTask task,
            QueryReceivedBytesResponse rsp) {
        FromAppRequest header = task.appRequest;
        long startPos = 0;
        // The server's count is used only when the query reply has ret 0; no reply or another code
        // starts at 0. For a 500000-byte file with 200000 received, startPos is 200000 and
        // needReceivedBytes is 300000.
        if (rsp != null && rsp.ret == 0) {
            startPos = rsp.getReceivedBytes();
        }
        long total = CannonCodec.fileLength(task.filePath);
        // task.body must be an UploadVideoDataRequest, or the cast throws ClassCastException.
        UploadVideoDataRequest req = (UploadVideoDataRequest) task.body;
        req.needReceivedBytes = total - startPos;
        req.startPos = startPos;
        req.totalBytes = total;
        header.payload = JceUtils.encodeStruct(req);
        ReqCannon cannon = new ReqCannon();
        cannon.header = CannonCodec.encodeHeader(header);
        cannon.body = JceUtils.encodeStruct(req);
        return cannon;
    }
}
