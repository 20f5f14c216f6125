/* Replacement of the app's backend: the long connection (handshake, requests, heartbeat, pushes). */
package backend;

import com.qq.taf.jce.JceStruct;
import com.tencent.WBlog.utils.JceUtils;
import com.tencent.WBlog.utils.TeaCipher;
import com.tencent.weibo.cannon.HandshakeRequest;
import com.tencent.weibo.cannon.HandshakeResponse;
import com.tencent.weibo.cannon.HandshakeRspInfo;
import com.tencent.weibo.cannon.KeepAliveResponse;
import com.tencent.weibo.cannon.LongConnReqCannon;
import com.tencent.weibo.cannon.LongConnRspCannon;
import com.tencent.weibo.cannon.LongConnRspCannonHead;
import com.tencent.weibo.cannon.LongPushCannon;
import com.tencent.weibo.cannon.LongPushCannonHead;
import com.tencent.weibo.cannon.LongPushNewAmountPromptRequest;
import com.tencent.weibo.httpengine.codec.CannonCodec;
import com.tencent.weibo.socket.packet.Packet;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The app's long connection, framed as its socket code writes and reads it (a 32-byte Packet head,
 * then the payload). The first packet is the handshake: its a2 is the st ticket, which the sign-in
 * service sealed with {@link Backend#serviceKey}; opened, it names the account and the st key (the
 * app's a2Key), and the handshake's data must open with that key. A refused handshake gets ret 20
 * (login required) and the socket is closed. Then each request (TEA with the st key), the heartbeat
 * (KeepAlive, sent with seq 50000) among them, is answered by the same command handlers as over
 * HTTP, under its seq; and the account's new-count prompt is
 * pushed (subType 3) when something new is stored for it, or at the handshake when it has unread
 * items.
 */
final class LongConnectionServer implements LongConnection {
    /** The command of the app's heartbeat (HeartBeatManager). */
    static final int KEEP_ALIVE = 603;
    /** Push command of the new-count prompt (LongPushNewAmountPromptRequest). */
    static final int NEW_AMOUNT_PROMPT = 2;
    private static final int HEAD = 32;
    private static final int LOGIN_REQUIRED = 20;

    private final Backend backend;
    /** Open connections by uin; guarded by the store's lock. */
    private final Map<Long, List<Session>> open = new HashMap<>();
    private long nextConnId = 1;

    private LongConnectionServer(Backend backend) {
        this.backend = backend;
    }

    static void register(Backend backend) {
        LongConnectionServer server = new LongConnectionServer(backend);
        backend.longConnection = server;
        backend.store.onRemind = server::push;
        backend.command(KEEP_ALIVE, call -> new KeepAliveResponse());
    }

    /** One signed-in connection. */
    private final class Session {
        final long uin;
        final long connId;
        final byte[] key;
        final OutputStream out;

        Session(long uin, long connId, byte[] key, OutputStream out) {
            this.uin = uin;
            this.connId = connId;
            this.key = key;
            this.out = out;
        }

        void send(Packet head, JceStruct struct) throws IOException {
            write(out, head, JceUtils.encryptWithKey(JceUtils.encodeStruct(struct), key));
        }
    }

    @Override
    public void serve(Socket socket, InputStream in) throws IOException {
        DataInputStream data = new DataInputStream(in);
        Session session = null;
        try (Socket closing = socket) {
            while (true) {
                byte[] head = new byte[HEAD];
                data.readFully(head);
                Packet packet = CannonCodec.decodeHeader(head);
                if (packet.length < HEAD) {
                    return;
                }
                byte[] payload = new byte[packet.length - HEAD];
                data.readFully(payload);
                if (session == null) {
                    session = handshake(socket.getOutputStream(), packet, payload);
                    if (session == null) {
                        return;
                    }
                } else if (!answer(session, packet, payload)) {
                    return;
                }
            }
        } finally {
            if (session != null) {
                synchronized (backend.store) {
                    open.get(session.uin).remove(session);
                }
            }
        }
    }

    /** Answers the handshake; the session it opens, or null when refused. */
    private Session handshake(OutputStream out, Packet packet, byte[] payload) throws IOException {
        HandshakeRequest request = (HandshakeRequest) JceUtils.decodeStruct(payload, HandshakeRequest.class);
        byte[] key = request == null ? null : stKey(request.a2, request.uin);
        HandshakeResponse reply = new HandshakeResponse();
        if (key == null || new TeaCipher().decrypt(request.data, 0, request.data.length, key) == null) {
            reply.ret = LOGIN_REQUIRED;
            reply.data = new byte[0];
            write(out, packet, JceUtils.encodeStruct(reply));
            return null;
        }
        HandshakeRspInfo info = new HandshakeRspInfo();
        info.ipData = new byte[0];
        reply.data = JceUtils.encryptWithKey(JceUtils.encodeStruct(info), key);
        Session session;
        synchronized (backend.store) {
            session = new Session(request.uin, nextConnId++, key, out);
            write(out, packet, JceUtils.encodeStruct(reply));
            open.computeIfAbsent(request.uin, uin -> new ArrayList<>()).add(session);
            Store.Account account = backend.store.accounts.get(request.uin);
            if (account != null && !account.unread.isEmpty()) {
                push(account);
            }
        }
        return session;
    }

    /** The st key sealed in the st ticket for uin, or null when it doesn't open or names another account. */
    private byte[] stKey(byte[] st, long uin) {
        try {
            byte[] sealed = HexFormat.of().parseHex(new String(st, StandardCharsets.US_ASCII));
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(backend.serviceKey, "AES"), new GCMParameterSpec(128, sealed, 0, 12));
            String[] opened = new String(cipher.doFinal(sealed, 12, sealed.length - 12), StandardCharsets.UTF_8).split(",");
            return opened[0].equals(String.valueOf(uin)) ? opened[1].getBytes(StandardCharsets.UTF_8) : null;
        } catch (GeneralSecurityException | RuntimeException e) {
            return null;
        }
    }

    /** Answers a request with its command's outcome under the request's seq; false when it doesn't open. */
    private boolean answer(Session session, Packet packet, byte[] payload) throws IOException {
        byte[] plain = new TeaCipher().decrypt(payload, 0, payload.length, session.key);
        LongConnReqCannon request = plain == null ? null : (LongConnReqCannon) JceUtils.decodeStruct(plain, LongConnReqCannon.class);
        if (request == null || request.header == null) {
            return false;
        }
        Backend.Answer answer = backend.command(request.header.cmdId, session.uin, request.body);
        LongConnRspCannon reply = new LongConnRspCannon();
        reply.header = new LongConnRspCannonHead();
        reply.header.cmdId = request.header.cmdId;
        reply.header.iRet = answer.code;
        reply.body = answer.body;
        session.send(packet, reply);
        return true;
    }

    /** Pushes the account's new-count prompt on each of its open connections (the store's lock is held). */
    private void push(Store.Account account) {
        LongPushNewAmountPromptRequest counts = new LongPushNewAmountPromptRequest();
        counts.amount = new HashMap<>(account.unread);
        counts.time = (int) (System.currentTimeMillis() / 1000);
        for (Session session : open.getOrDefault(account.uin, new ArrayList<>())) {
            LongPushCannon push = new LongPushCannon();
            push.header = new LongPushCannonHead();
            push.header.uin = account.uin;
            push.header.connId = session.connId;
            push.header.cmd = NEW_AMOUNT_PROMPT;
            push.body = JceUtils.encodeStruct(counts);
            try {
                // seq 0: no request of the app's has it (its seqs start at 100), so it reads a push
                session.send(new Packet(0, null, (short) 0, 0, (byte) 1, (byte) 3), push);
            } catch (IOException e) {
                // the connection is gone; its serving thread drops it
            }
        }
    }

    /** Writes a packet with head's command, seq, type and subType, and the payload. */
    private static void write(OutputStream out, Packet head, byte[] payload) throws IOException {
        Packet packet = new Packet(HEAD + payload.length, new byte[4], head.command, head.seq, head.type, head.subType);
        synchronized (out) {
            out.write(packet.toByteArray());
            out.write(payload);
            out.flush();
        }
    }
}
