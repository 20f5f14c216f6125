/* Replacement of the app's backend (no server can be had here): a small microblog server on 127.0.0.1. */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.qq.taf.jce.JceStruct;
import com.tencent.WBlog.utils.JceUtils;
import com.tencent.weibo.BackendConfig;
import com.tencent.weibo.cannon.ReqCannon;
import com.tencent.weibo.cannon.RspCannon;
import com.tencent.weibo.cannon.RspCannonHeader;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import oicq.wlogin_sdk.request.WtloginHelper;

/**
 * One port serves all the ways the app talks to its backend, since the app.backend setting names
 * one host and port for them all:
 * <ul>
 * <li>POST /cannon_microblog/api: a ReqCannon in the app's codec; the command (header.cmdId) is
 * answered by its {@link Command} with a RspCannon that echoes the requestId;</li>
 * <li>POST /cbdata/...: a JSON mission, answered by its {@link Mission} as
 * {"result","msg","info"}; an upload's multipart parts are read into {@link Call#files};</li>
 * <li>GET of a picture the server handed out ({@link Store#pictureUrl});</li>
 * <li>anything else on the socket (the first byte is no HTTP method's): the long connection.</li>
 * </ul>
 * Every answer is computed from {@link #store}; a request with no handler gets the error reply the
 * app already handles (HTTP 404 for a mission, iRet -701 for a command).
 * <pre>
 * try (Backend backend = Backend.start()) {   // and points app.backend at it
 *     backend.store.account(10002).post("hello", ...);
 * }
 * </pre>
 */
public final class Backend implements Closeable {

    /** Answers a JSON mission with its info (written by fastjson), or throws {@link Failure}. */
    public interface Mission {
        Object answer(Call call) throws Failure;
    }

    /** Answers a cannon command with its response struct, or throws {@link Failure} (iRet). */
    public interface Command {
        JceStruct answer(Call call) throws Failure;
    }

    /** A refused request: the mission's result, or the command's iRet. */
    public static final class Failure extends Exception {
        public final int code;

        public Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One request as the server read it, and the account it came from (null when unknown). */
    public static final class Call {
        public final String path;
        public final Map<String, String> query;
        /** The uin the request names (cookie or header), signed in or not; 0 when none. */
        public final long uin;
        public final Store.Account caller;
        /** A mission's JSON body (empty for an upload), or null for a command. */
        public final JSONObject json;
        /** A command's body bytes, or null. */
        public final byte[] body;
        /** An upload's parts: file name to bytes. */
        public final Map<String, byte[]> files;

        Call(String path, Map<String, String> query, long uin, Store.Account caller, JSONObject json, byte[] body,
                Map<String, byte[]> files) {
            this.path = path;
            this.query = query;
            this.uin = uin;
            this.caller = caller;
            this.json = json;
            this.body = body;
            this.files = files;
        }

        /** The command's body as the given struct. */
        public <T extends JceStruct> T request(Class<T> type) throws Failure {
            JceStruct struct = JceUtils.decodeStruct(body, type);
            if (struct == null) {
                throw new Failure(-702, "bad request");
            }
            return type.cast(struct);
        }

        /** The caller, or a refusal as the app's login-required answer. */
        public Store.Account me() throws Failure {
            if (caller == null) {
                throw new Failure(json != null ? 201 : 20, "login required");
            }
            return caller;
        }

        public String text(String key) {
            return json == null ? null : json.getString(key);
        }

        public long number(String key, long absent) {
            String text = text(key);
            try {
                return text == null || text.isEmpty() ? absent : Long.parseLong(text.trim());
            } catch (NumberFormatException e) {
                return absent;
            }
        }

        public int integer(String key, int absent) {
            return (int) number(key, absent);
        }
    }

    public static final String CANNON_PATH = "/cannon_microblog/api";

    public final Store store;
    /** The whisper module's state (set by {@link Whisper#register}). */
    public Whisper whisper;
    /** The entry, account and settings part's own state (phone codes, releases, statistics, ...). */
    public final Entry entry = new Entry();
    private final Map<String, Mission> missions = new HashMap<>();
    private final Map<Integer, Command> commands = new HashMap<>();
    private final ServerSocket server;
    private final ExecutorService workers = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "backend");
        thread.setDaemon(true);
        return thread;
    });
    private final String previous = System.getProperty(BackendConfig.PROPERTY);
    /** The long connection's side, set by the part that serves it (null: the socket is closed). */
    LongConnection longConnection;
    /**
     * The key this server shares with the sign-in service, which seals each st ticket (the account
     * and its st key) with it: set as the sign-in stand-in's setting while the server runs.
     */
    final byte[] serviceKey = new byte[16];
    private final String previousServiceKey = System.getProperty(WtloginHelper.SERVICE_KEY);
    private final String previousKey = System.getProperty(BackendConfig.KEY_PROPERTY);

    private Backend() throws IOException {
        server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        store = new Store(url());
        new SecureRandom().nextBytes(serviceKey);
        Accounts.register(this);
        Entry.register(this);
        Timeline.register(this);
        People.register(this);
        Media.register(this);
        Messages.register(this);
        Anonymous.register(this);
        LongConnectionServer.register(this);
        Whisper.register(this);
        Places.register(this);
        Discovery.register(this);
        workers.execute(this::acceptLoop);
    }

    /** Starts a server with empty state on a free port and points the app.backend settings at it (its URL and key). */
    public static Backend start() throws IOException {
        Backend backend = new Backend();
        System.setProperty(BackendConfig.PROPERTY, backend.url());
        System.setProperty(WtloginHelper.SERVICE_KEY, HexFormat.of().formatHex(backend.serviceKey));
        System.setProperty(BackendConfig.KEY_PROPERTY, backend.entry.publicKey());
        return backend;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getLocalPort();
    }

    public void mission(String path, Mission mission) {
        missions.put(path.toLowerCase(Locale.ROOT), mission);
    }

    public void command(int cmdId, Command command) {
        commands.put(cmdId, command);
    }

    @Override
    public void close() {
        try {
            server.close();
        } catch (IOException e) {
            // closing anyway
        }
        workers.shutdownNow();
        restore(BackendConfig.PROPERTY, previous);
        restore(WtloginHelper.SERVICE_KEY, previousServiceKey);
        restore(BackendConfig.KEY_PROPERTY, previousKey);
    }

    private static void restore(String property, String previous) {
        if (previous == null) {
            System.clearProperty(property);
        } else {
            System.setProperty(property, previous);
        }
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                workers.execute(() -> serve(socket));
            } catch (IOException | java.util.concurrent.RejectedExecutionException e) {
                return; // closed
            }
        }
    }

    private void serve(Socket socket) {
        try {
            PushbackInputStream in = new PushbackInputStream(socket.getInputStream());
            int first = in.read();
            if (first < 0) {
                socket.close();
                return;
            }
            in.unread(first);
            if (first >= 'A' && first <= 'Z') {
                serveHttp(socket, in);
            } else if (longConnection != null) {
                longConnection.serve(socket, in);
            } else {
                socket.close();
            }
        } catch (IOException e) {
            try {
                socket.close();
            } catch (IOException ignored) {
                // gone
            }
        }
    }

    private void serveHttp(Socket socket, InputStream in) throws IOException {
        try (Socket closing = socket) {
            String[] line = readLine(in).split(" ");
            Map<String, String> headers = new HashMap<>();
            for (String header; !(header = readLine(in)).isEmpty();) {
                int colon = header.indexOf(':');
                if (colon > 0) {
                    headers.put(header.substring(0, colon).trim().toLowerCase(Locale.ROOT), header.substring(colon + 1).trim());
                }
            }
            byte[] body = readBody(in, headers);
            String target = line.length > 1 ? line[1] : "/";
            int mark = target.indexOf('?');
            String path = mark < 0 ? target : target.substring(0, mark);
            Map<String, String> query = new HashMap<>();
            if (mark >= 0) {
                for (String pair : target.substring(mark + 1).split("&")) {
                    int eq = pair.indexOf('=');
                    query.put(eq < 0 ? pair : pair.substring(0, eq), eq < 0 ? "" : pair.substring(eq + 1));
                }
            }
            OutputStream out = socket.getOutputStream();
            if (line[0].equals("GET")) {
                byte[] picture;
                synchronized (store) {
                    picture = store.picture(path);
                }
                respond(out, picture == null ? 404 : 200, picture, "image/png");
            } else if (path.equals(CANNON_PATH)) {
                respond(out, 200, answerCannon(body), "application/octet-stream");
            } else {
                byte[] answer = answerMission(path, query, headers, body);
                respond(out, answer == null ? 404 : 200, answer, "application/json; charset=utf-8");
            }
        }
    }

    /** Answers a cannon request (the bytes of a ReqCannon) with the bytes of a RspCannon. */
    byte[] answerCannon(byte[] bytes) {
        ReqCannon request = (ReqCannon) JceUtils.decodeStruct(bytes, ReqCannon.class);
        if (request == null || request.header == null) {
            return new byte[] {0};
        }
        RspCannon reply = new RspCannon();
        reply.header = new RspCannonHeader();
        reply.header.requestId = request.header.requestId;
        reply.header.cmdId = request.header.cmdId;
        reply.header.licence = new byte[0];
        reply.header.gzip = false;
        reply.header.ipData = new byte[0];
        reply.header.updateURL = "";
        reply.body = new byte[0];
        Answer answer = command(request.header.cmdId, request.header.uin, request.body);
        reply.header.iRet = answer.code;
        reply.body = answer.body;
        return JceUtils.encodeStruct(reply);
    }

    /** A command's outcome: iRet and body bytes. */
    static final class Answer {
        final int code;
        final byte[] body;

        Answer(int code, byte[] body) {
            this.code = code;
            this.body = body;
        }
    }

    /** Runs a command for the signed-in account of uin (none when 0 or unknown). */
    Answer command(int cmdId, long uin, byte[] body) {
        Command command = commands.get(cmdId);
        if (command == null) {
            return new Answer(-701, JceUtils.encodeStruct(Store.common(-701, "unsupported")));
        }
        try {
            JceStruct answer;
            synchronized (store) {
                answer = command.answer(new Call(CANNON_PATH, new HashMap<>(), uin, store.signedIn(uin), null,
                        body == null ? new byte[0] : body, new HashMap<>()));
            }
            return new Answer(0, answer == null ? new byte[0] : JceUtils.encodeStruct(answer));
        } catch (Failure failure) {
            return new Answer(failure.code, JceUtils.encodeStruct(Store.common(failure.code, failure.getMessage())));
        }
    }

    private byte[] answerMission(String path, Map<String, String> query, Map<String, String> headers, byte[] body) {
        Mission mission = missions.get(path.toLowerCase(Locale.ROOT));
        if (mission == null) {
            return null;
        }
        Map<String, String> cookie = new HashMap<>();
        String header = headers.get("cookie");
        if (header != null) {
            for (String pair : header.split(";")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    cookie.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
                }
            }
        }
        String uinText = cookie.containsKey("p_uin") ? cookie.get("p_uin") : cookie.get("wb_uin");
        long uin = 0;
        try {
            uin = uinText == null ? 0 : Long.parseLong(uinText.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            uin = 0;
        }
        String type = headers.getOrDefault("content-type", "");
        Map<String, byte[]> files = new LinkedHashMap<>();
        JSONObject json = new JSONObject();
        if (type.startsWith("multipart/")) {
            files = Multipart.parts(body, type.substring(type.indexOf("boundary=") + 9));
        } else if (body.length > 0) {
            try {
                json = JSON.parseObject(new String(body, StandardCharsets.UTF_8));
            } catch (RuntimeException e) {
                json = new JSONObject();
            }
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        try {
            Object info;
            synchronized (store) {
                info = mission.answer(new Call(path, query, uin, store.signedIn(uin), json, null, files));
            }
            reply.put("result", 0);
            reply.put("msg", "");
            reply.put("info", info);
        } catch (Failure failure) {
            reply.put("result", failure.code);
            reply.put("msg", failure.getMessage());
        }
        return JSON.toJSONString(reply, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8);
    }

    private static void respond(OutputStream out, int status, byte[] body, String type) throws IOException {
        byte[] content = body == null ? new byte[0] : body;
        String head = "HTTP/1.1 " + status + (status == 200 ? " OK" : " Not Found") + "\r\nContent-Type: " + type
                + "\r\nContent-Length: " + content.length + "\r\nConnection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.ISO_8859_1));
        out.write(content);
        out.flush();
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c; (c = in.read()) >= 0 && c != '\n';) {
            if (c != '\r') {
                line.write(c);
            }
        }
        return line.toString(StandardCharsets.ISO_8859_1);
    }

    private static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
            for (int size; (size = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) > 0;) {
                body.write(in.readNBytes(size));
                readLine(in);
            }
            readLine(in);
        } else if (headers.containsKey("content-length")) {
            body.write(in.readNBytes(Integer.parseInt(headers.get("content-length"))));
        }
        return body.toByteArray();
    }
}
