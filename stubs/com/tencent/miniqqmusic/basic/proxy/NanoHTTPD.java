/* Stand-in for the music-player SDK's local proxy server (a customised small HTTP server): it does not start, so the player keeps the songs' own addresses. */
package com.tencent.miniqqmusic.basic.proxy;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class NanoHTTPD {
    public enum Method {
        GET
    }

    public enum Status {
        OK, PARTIAL_CONTENT
    }

    /** A request: its headers (lower-case names) and its query. */
    public interface IHTTPSession {
        Map<String, String> getHeaders();

        String getQueryParameterString();
    }

    /** An answer: status, type, headers and body, and how a proxied download feeds it. */
    public static class Response {
        private Status status;
        private String mimeType;
        private InputStream data;
        private final Map<String, String> headers = new HashMap<String, String>();
        public int startLocation;
        public boolean isNeedCache = true;
        public ResponseOptions options;
        public long contentLength;

        public Response(Status status, String mimeType, InputStream data) {
            this.status = status;
            this.mimeType = mimeType;
            this.data = data;
        }

        public void setStatus(Status status) {
            this.status = status;
        }

        public void setMimeType(String mimeType) {
            this.mimeType = mimeType;
        }

        public String getMimeType() {
            return mimeType;
        }

        public void addHeader(String name, String value) {
            headers.put(name, value);
        }

        public void setData(InputStream data) {
            this.data = data;
        }

        /** Wakes a writer waiting for more of the body. */
        public synchronized void notifyWaited() {
            notifyAll();
        }
    }

    /** The state of one proxied download. */
    public static class ResponseOptions {
        public String fileName;
        public String buffPath;
        public String mRealUrl;
        public String contentType;
        public int connectedResponse;
        public OutputStream writerFileOPS;
        public CountDownLatch forWait = new CountDownLatch(0);
        public final AtomicInteger hadWriteFileLength = new AtomicInteger();
        public final AtomicInteger fileTotalLength = new AtomicInteger();
        public final AtomicBoolean beginDownlaoderInThread = new AtomicBoolean();
        public final AtomicBoolean isSucceed = new AtomicBoolean();
        public final AtomicBoolean runFlag = new AtomicBoolean();
        public final AtomicBoolean connectedState = new AtomicBoolean();
    }

    /** A partly downloaded file, to be resumed from its length. */
    public static class RangeInfo {
        public long length;
        private final String mimeType;

        public RangeInfo(String path, String mimeType) {
            this.mimeType = mimeType;
            update(path);
        }

        /** Whether the file at path still holds the length bytes to resume after. */
        public boolean canUseRange(String path) {
            return length > 0 && new File(path).length() == length;
        }

        /** Takes the file's length anew; whether there is anything to resume. */
        public boolean update(String path) {
            length = new File(path).length();
            return length > 0;
        }
    }

    private final String host;
    private final int port;

    public NanoHTTPD(String host, int port) {
        this.host = host;
        this.port = port;
    }

    /** The server is not had here: it never listens. */
    public void start() throws IOException {
        throw new IOException("no local proxy server on " + host + ":" + port);
    }

    public Response serve(IHTTPSession session, OutputStream outputStream) {
        return serve(null, Method.GET, session.getHeaders(), new HashMap<String, String>(), new HashMap<String, String>());
    }

    public abstract Response serve(String uri, Method method, Map<String, String> header, Map<String, String> parms,
            Map<String, String> files);
}
