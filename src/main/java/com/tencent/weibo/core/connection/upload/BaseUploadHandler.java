/*
 * Performs one resumable upload over an already open socket. process may first ask the server how
 * many bytes it holds, then has the subclass build the upload request from that answer. It writes
 * the request frame, streams the rest of the file in 50 KB chunks, and polls the input for the
 * length-prefixed reply frame. The streams given to process are stored in fields used by the
 * private helpers and overwritten on each call. An IOException or OutOfMemoryError turns the
 * result into a failure carrying a request rebuilt from the task.
 */
package com.tencent.weibo.core.connection.upload;

import com.tencent.WBlog.utils.JceUtils;
import com.tencent.weibo.cannon.QueryReceivedBytesRequset;
import com.tencent.weibo.cannon.QueryReceivedBytesResponse;
import com.tencent.weibo.cannon.ReqCannon;
import com.tencent.weibo.cannon.RspCannon;
import com.tencent.weibo.core.UploadStatistics;
import com.tencent.weibo.core.connection.CannonResult;
import com.tencent.weibo.core.connection.RequestProcessor;
import com.tencent.weibo.core.connection.SocketConnection;
import com.tencent.weibo.core.connection.UploadTask;
import com.tencent.weibo.httpengine.HttpTransport;
import com.tencent.weibo.httpengine.codec.CannonCodec;
import com.tencent.weibo.remote.FromAppRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 上传过程
 */
public abstract class BaseUploadHandler implements RequestProcessor {
    // 设置超时时间
    private final int timeout = defaultTimeout();
    // 数据读取
    protected InputStream input;
    /**
     * Both streams belong to the connection; this handler writes and reads them but never closes
     * them.
     */
    protected OutputStream output;
    // 按网络类型设置等待返回的超时
    private static int defaultTimeout() {
        // Milliseconds to wait for a reply: 20000 by default, 5000 for network type 1, 15000 for
        // types 4 to 7 and 10000 for types 8 to 11. It is computed once, when the handler is
        // created.
        int timeout = 20000;
        switch (HttpTransport.getNetworkType()) {
        case 1:
            timeout = 5000;
            break;
        case 4:
        case 5:
        case 6:
        case 7:
            timeout = 15000;
            break;
        case 8:
        case 9:
        case 10:
        case 11:
            timeout = 10000;
            break;
        }
        return timeout;
    }
    protected static int bytesToInt(byte[] blen) {
        // Reads the first four bytes as a big-endian int; for example, 0,0,1,4 gives 260. A null
        // or shorter array gives 0.
        int res = 0;
        if (blen == null || blen.length < 4)
            return res;
        for (int i = 0; i < 4; i++) {
            res <<= 8;
            res |= (blen[i] & 0xFF);
        }
        return res;
    }

    @Override
    public CannonResult process(UploadTask task, SocketConnection connection,
    		int uploadedBytes, InputStream input, OutputStream output) {
        CannonResult res = new CannonResult();
        // success starts true and is cleared only in the catch blocks, so reaching the end of the
        // try means the reply frame was read.
        res.success = true;
        this.input = input;
        this.output = output;
        QueryReceivedBytesResponse rsp = null;
        try {
            // A positive count means an earlier attempt sent part of the file, so the server is
            // asked what it actually received. Otherwise rsp stays null and the subclass builds a
            // request starting at byte 0.
            if (uploadedBytes > 0) {
                // 发查询请求
                sendQuery(task, uploadedBytes);
                // 读查询返回
                rsp = awaitQueryResponse();
            }
            // 发上传请求
            res.request = buildUploadRequest(task, rsp);
            // The request frame is written and flushed before the raw file bytes, which follow it
            // on the same stream.
            this.output.write(CannonCodec.encodeRequest(res.request));
            this.output.flush();
            // 发文件
            sendFileData(task, rsp);
            // 读上传返回
            res.response = readResponse(task, res.request);
        } catch (IOException e) {
            e.printStackTrace();
            // 如果上传过程出错，需要重新构建上传请求
            res.success = false;
            // The rebuilt request encodes the task's original body with the task's header for the
            // caller to resend; response stays null.
            res.request = buildRequest(task);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            // 如果上传过程出错，需要重新构建上传请求
            res.success = false;
            res.request = buildRequest(task);
        }
        return res;
    }

    /**************************** 数据查询 *************************************/

    /**
     * 发送进度查询帧
     * 
     * @param task
     * @param uploadedBytes
     * @throws IOException
     */
    private void sendQuery(UploadTask task, int uploadedBytes)
            throws IOException {
        // The query carries the file md5, the operation type and the locally recorded byte count.
        QueryReceivedBytesRequset req = new QueryReceivedBytesRequset();
        req.md5 = task.md5;
        req.opType = task.opType;
        req.uploadedBytes = uploadedBytes;
        FromAppRequest header = task.appRequest.copy();
        header.flags = 0x025d;
        // The header payload and the frame body both carry the same encoded query struct.
        header.payload = JceUtils.encodeStruct(req);
        ReqCannon cannon = new ReqCannon();
        cannon.header = CannonCodec.encodeHeader(header);
        cannon.body = JceUtils.encodeStruct(req);
        output.write(CannonCodec.encodeRequest(cannon));
        output.flush();
    }

    /**
     * 读取进度查询帧返回
     * 
     * @return
     * @throws IOException
     */
    private QueryReceivedBytesResponse awaitQueryResponse()
            throws IOException {
        int bodySize = 0;
        int read = 0;
        byte[] buf = null;
        int has = 0;
        while (true) {
            try {
                // Polls every 200 ms. The counter resets only when the length prefix arrives, so
                // with a 20000 ms limit the wait fails on the 101st empty sleep, at 20200 ms. The
                // same limit also covers filling the body after the prefix.
                Thread.sleep(200);
                has += 200;
                if (has > timeout) {
                    UploadStatistics.getInstance().incrementTimeout();
                    throw new IOException("time out");
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new IOException("interrupted");
            }
            // The first four bytes give the frame length, including themselves; for length 20, a
            // 20-byte buffer holds the prefix plus 16 more bytes. Each read asks for no more than
            // available() reports.
            if (read == 0 && input.available() >= 4) {
                byte[] temp = new byte[4];
                input.read(temp);
                bodySize = bytesToInt(temp);
                // A length below 4 cannot hold its own prefix, so it is rejected.
                if (bodySize < 4) {
                    throw new IOException("invalid length " + bodySize);
                }
                buf = new byte[bodySize];
                buf[0] = temp[0];
                buf[1] = temp[1];
                buf[2] = temp[2];
                buf[3] = temp[3];
                read = 4 + input.read(buf, 4, Math.min(input.available(), bodySize - 4));
                has = 0;
            } else if (bodySize > 0 && read < bodySize) {
                read += input.read(buf, read, Math.min(input.available(), bodySize - read));
            }
            if (bodySize > 0 && read >= bodySize) {
                // The whole buffer, prefix included, is handed to the decoder.
                return parseQueryResponse(CannonCodec.decodeResponse(buf));
            }
        }
    }

    public QueryReceivedBytesResponse parseQueryResponse(RspCannon cannon) {
        return (QueryReceivedBytesResponse) JceUtils.decodeStruct(
                JceUtils.decryptMaybeInflate(cannon.body, cannon.header.gzip),
                QueryReceivedBytesResponse.class);
    }

    /**************************** 数据上传 *************************************/

    /**
     * 构造初始上传请求帧
     * 
     * @param task
     *            上传任务
     * @param rsp
     *            进度查询的返回，可能为null
     * @return ReqCannon
     */
    protected abstract ReqCannon buildUploadRequest(UploadTask task,
            QueryReceivedBytesResponse rsp);

    /**
     * 根据任务构造请求帧，上传出错时使用
     * 
     * @param task
     *            上传任务
     * @return ReqCannon
     */
    protected ReqCannon buildRequest(UploadTask task) {
        // Uses the task's header object itself, so its payload is overwritten with the encoded
        // body.
        FromAppRequest header = task.appRequest;
        header.payload = JceUtils.encodeStruct(task.body);
        ReqCannon cannon = new ReqCannon();
        cannon.header = CannonCodec.encodeHeader(header);
        cannon.body = JceUtils.encodeStruct(task.body);
        return cannon;
    }

    private void sendFileData(UploadTask task,
            QueryReceivedBytesResponse rsp) throws IOException {
        File file = new File(task.filePath);
        FileInputStream fis = new FileInputStream(file);
        try {
            // With a query reply, the first receivedBytes bytes are skipped and only the rest is
            // sent, but uploadedBytes is still counted from the start of the file.
            long total = file.length();
            long available;
            if (rsp != null) {
                fis.skip(rsp.receivedBytes);
                available = total - rsp.receivedBytes;
            } else {
                available = total;
            }
            // 每次发送50K
            byte[] buf = new byte[50 * 1024];
            // Example: a 122880-byte file with no reply is sent as 51200, 51200 and 20480 bytes.
            // uploadedBytes goes 51200, 102400, 122880, so an interruption records how far the
            // file got.
            while (available > 0) {
                // 如果available比50K大
                if (available > 50 * 1024) {
                    int n = fis.read(buf);
                    // If the file ends before the length measured at the start, the upload stops
                    // with an IOException.
                    if (n < 0) {
                        throw new IOException("unexpected end of file");
                    }
                    output.write(buf, 0, n);
                    output.flush();
                    available -= n;
                    task.uploadedBytes = (int) (total - available);
                } else {
                    int n = fis.read(buf, 0, (int) available);
                    if (n < 0) {
                        throw new IOException("unexpected end of file");
                    }
                    output.write(buf, 0, n);
                    output.flush();
                    available -= n;
                    task.uploadedBytes = (int) (total - available);
                }
            }
        } finally {
            try {
                // Only the file stream is closed; the socket streams stay open for the reply and
                // later tasks.
                fis.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * 读取上传数据的返回包
     * 
     * @param task
     * @param request
     * @return
     * @throws IOException
     */
    protected RspCannon readResponse(UploadTask task, ReqCannon request)
            throws IOException {
        int bodySize = 0;
        int read = 0;
        byte[] buf = null;
        int has = 0;
        while (true) {
            try {
                Thread.sleep(200);
                has += 200;
                // Unlike awaitQueryResponse, the counter is also reset on every pass that is still
                // filling the body, so the timeout only limits the wait for the length prefix.
                if (has > timeout) {
                    UploadStatistics.getInstance().incrementTimeout();
                    throw new IOException("time out");
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new IOException("interrupted");
            }
            if (read == 0 && input.available() >= 4) {
                byte[] temp = new byte[4];
                input.read(temp);
                bodySize = bytesToInt(temp);
                if (bodySize < 4) {
                    throw new IOException("invalid length " + bodySize);
                }
                buf = new byte[bodySize];
                buf[0] = temp[0];
                buf[1] = temp[1];
                buf[2] = temp[2];
                buf[3] = temp[3];
                read = 4 + input.read(buf, 4, Math.min(input.available(), bodySize - 4));
                has = 0;
            } else if (bodySize > 0 && read < bodySize) {
                read += input.read(buf, read, Math.min(input.available(), bodySize - read));
                has = 0;
            }
            if (bodySize > 0 && read >= bodySize) {
                return CannonCodec.decodeResponse(buf);
            }
        }
    }
}
