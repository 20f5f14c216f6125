package com.tencent.WBlog;

import com.alibaba.fastjson.JSON;
import com.qq.taf.jce.JceStruct;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.tencent.WBlog.utils.JceUtils;
import com.tencent.weibo.BackendConfig;
import com.tencent.weibo.cannon.Msg;
import com.tencent.weibo.cannon.ReqCannon;
import com.tencent.weibo.cannon.RspCannon;
import com.tencent.weibo.cannon.RspCannonHeader;
import com.tencent.weibo.cannon.SimpleAccount;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * A local backend for tests. {@link #start()} serves HTTP on 127.0.0.1 (a free port) and points the
 * app at it through the system property app.backend; {@link #close()} stops it and restores the
 * property. It serves both ways the app talks to its backend:
 * <ul>
 * <li>the cannon engine (POST /cannon_microblog/api): the body is a ReqCannon in the app's own codec;
 * the request is keyed by its header.cmdId, and its body is the JCE bytes of the request struct
 * ({@link Request#struct}). A reply queued with {@link #reply(int, JceStruct)} goes back as a
 * RspCannon echoing the requestId, with iRet 0 and the struct as body;</li>
 * <li>the mission engine (POST /cbdata/...): the body is JSON text; the request is keyed by its
 * path (e.g. "/cbdata/message/my"). A reply queued with {@link #json(String, int, Object)} goes back
 * as {"result":..,"msg":"","info":..}, with info written by the app's JSON library (fastjson), so
 * the app's own entities and structs can be handed in.</li>
 * </ul>
 * Queued replies for a key answer its requests in order, the last one answering all later ones; a
 * request with none queued gets HTTP 404, which the app takes as a failed call. Every request is
 * recorded ({@link #requests}, {@link #last}).
 * <pre>
 * try (FakeBackend backend = FakeBackend.start()) {
 *     backend.json("/cbdata/message/my", 0, page);            // a mission's reply
 *     backend.reply(2, getAccountResponse);                     // a cannon command's reply
 *     MicroblogTab tab = SignIn.signIn(backend, "10001", "secret").get();   // begin signed in
 *     ... run the job (SignIn.run(ms) lets the app work) ...
 *     assertEquals("0", backend.last("/cbdata/message/my").json().getString("pageFlag"));
 *     GetAccountRequest sent = backend.last(2).struct(GetAccountRequest.class);
 * }
 * </pre>
 */
final class FakeBackend implements AutoCloseable {
    static final String CANNON_PATH = "/cannon_microblog/api";

    /** One request as the server read it. */
    static final class Request {
        /** The cmdId as text for a cannon request, else the path. */
        final String key;
        final byte[] body;
        /** The envelope of a cannon request, else null. */
        final ReqCannon cannon;

        Request(String key, byte[] body, ReqCannon cannon) {
            this.key = key;
            this.body = body;
            this.cannon = cannon;
        }

        /** The cannon request's body decoded as the given struct. */
        <T extends JceStruct> T struct(Class<T> type) {
            return type.cast(JceUtils.decodeStruct(cannon.body, type));
        }

        /** A mission request's body as JSON. */
        com.alibaba.fastjson.JSONObject json() {
            return JSON.parseObject(new String(body, StandardCharsets.UTF_8));
        }
    }

    private final HttpServer server;
    private final String previous = System.getProperty(BackendConfig.PROPERTY);
    private final List<Request> requests = new ArrayList<>();
    private final Map<String, Deque<byte[]>> replies = new HashMap<>();

    private FakeBackend() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        // An exchange per thread: the long connection also opens its socket here (app.backend
        // names its host and port) and sends no HTTP, which must not hold up the other requests.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    static FakeBackend start() throws IOException {
        FakeBackend backend = new FakeBackend();
        System.setProperty(BackendConfig.PROPERTY, "http://127.0.0.1:" + backend.server.getAddress().getPort());
        return backend;
    }

    /** Queues a successful cannon reply with body for the command. */
    FakeBackend reply(int cmdId, JceStruct body) {
        return reply(cmdId, 0, body);
    }

    /** Queues a cannon reply with the header's iRet and body for the command. */
    FakeBackend reply(int cmdId, int iRet, JceStruct body) {
        RspCannon rsp = new RspCannon();
        rsp.header = new RspCannonHeader();
        rsp.header.cmdId = cmdId;
        rsp.header.licence = new byte[0];
        rsp.header.gzip = false;
        rsp.header.ipData = new byte[0];
        rsp.header.iRet = iRet;
        rsp.body = body == null ? new byte[0] : JceUtils.encodeStruct(body);
        return queue(String.valueOf(cmdId), JceUtils.encodeStruct(rsp));
    }

    /** Queues a mission reply for the path: {"result":result,"msg":"","info":info}. */
    FakeBackend json(String path, int result, Object info) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("result", result);
        reply.put("msg", "");
        reply.put("info", info);
        return queue(path, JSON.toJSONString(reply).getBytes(StandardCharsets.UTF_8));
    }

    private synchronized FakeBackend queue(String key, byte[] reply) {
        replies.computeIfAbsent(key, k -> new ArrayDeque<>()).add(reply);
        return this;
    }

    synchronized List<Request> requests() {
        return new ArrayList<>(requests);
    }

    /** The last request for a cmdId (as text) or path, or null. */
    synchronized Request last(String key) {
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (requests.get(i).key.equals(key)) {
                return requests.get(i);
            }
        }
        return null;
    }

    Request last(int cmdId) {
        return last(String.valueOf(cmdId));
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        String key = exchange.getRequestURI().getPath();
        ReqCannon cannon = null;
        if (key.equals(CANNON_PATH)) {
            cannon = (ReqCannon) JceUtils.decodeStruct(body, ReqCannon.class);
            key = cannon == null ? key : String.valueOf(cannon.header.cmdId);
        }
        byte[] reply;
        synchronized (this) {
            requests.add(new Request(key, body, cannon));
            Deque<byte[]> queued = replies.get(key);
            reply = queued == null || queued.isEmpty() ? null : queued.size() > 1 ? queued.poll() : queued.peek();
        }
        if (reply != null && cannon != null) {
            RspCannon rsp = (RspCannon) JceUtils.decodeStruct(reply, RspCannon.class);
            rsp.header.requestId = cannon.header.requestId;
            reply = JceUtils.encodeStruct(rsp);
        }
        if (reply == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        }
        exchange.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0;) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    @Override
    public void close() {
        server.stop(0);
        if (previous == null) {
            System.clearProperty(BackendConfig.PROPERTY);
        } else {
            System.setProperty(BackendConfig.PROPERTY, previous);
        }
    }

    /** A plain message for a reply's list: no reposts, pictures or videos. */
    static Msg msg(long id, int time, String author, String content) {
        Msg msg = new Msg();
        msg.msgId = id;
        msg.time = time;
        msg.author = author;
        msg.content = content;
        msg.forwardAuthor = new ArrayList<>();
        msg.imageUrls = new ArrayList<>();
        msg.videoUrls = new ArrayList<>();
        return msg;
    }

    /** An account for a reply's reference accounts. */
    static SimpleAccount account(String id, String nick) {
        SimpleAccount account = new SimpleAccount();
        account.id = id;
        account.nickName = nick;
        return account;
    }

    // The long connection also dials app.backend and sends no HTTP: the server drops a request it
    // cannot read within a second, so the app falls back to HTTP at once instead of waiting.
    static {
        System.setProperty("sun.net.httpserver.maxReqTime", "1");
    }
}
