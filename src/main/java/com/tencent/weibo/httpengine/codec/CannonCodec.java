package com.tencent.weibo.httpengine.codec;

import android.text.TextUtils;

import com.qq.taf.jce.JceOutputStream;
import com.tencent.WBlog.utils.JceUtils;
import com.tencent.weibo.DeviceInfo;
import com.tencent.weibo.cannon.HandshakeRequest;
import com.tencent.weibo.cannon.LongConnReqCannon;
import com.tencent.weibo.cannon.LongConnReqCannonHead;
import com.tencent.weibo.cannon.ReqCannon;
import com.tencent.weibo.cannon.ReqCannonHeader;
import com.tencent.weibo.cannon.RspCannon;
import com.tencent.weibo.cannon.Ticket;
import com.tencent.weibo.httpengine.HttpTransport;
import com.tencent.weibo.remote.FromAppRequest;
import com.tencent.weibo.socket.packet.Packet;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Wire forms of the cannon envelopes. HTTP bodies are the plain JCE bytes of ReqCannon/RspCannon.
 * The long connection sends a 32-byte Packet header followed by the payload, which is encrypted
 * with the account's a2Key except for the handshake. The upload socket sends a 4-byte big-endian
 * length (counting itself) followed by the JCE bytes; its bodies are encrypted with the fixed key.
 * Every decoder returns null for bytes that do not decode.
 */
public final class CannonCodec {

    private static final int HEADER_LENGTH = 32;

    private CannonCodec() {
    }

    /**
     * HTTP body of the default sender.
     */
    public static byte[] encodeDirect(ReqCannon request) {
        return JceUtils.encodeStruct(request);
    }

    /**
     * HTTP body of the other senders and the upload strategies; the same form as encodeDirect.
     */
    public static byte[] encode(ReqCannon request) {
        return encodeDirect(request);
    }

    public static RspCannon decode(byte[] data) {
        return (RspCannon) JceUtils.decodeStruct(data, RspCannon.class);
    }

    /**
     * Header of an HTTP request: the seq is the requestId, flags the command, and the login tickets
     * travel as the ticket list. No licence is held, so it goes out empty.
     */
    public static ReqCannonHeader buildReqHeader(FromAppRequest request) {
        ReqCannonHeader header = new ReqCannonHeader();
        header.requestId = request.type;
        header.cmdId = request.flags;
        header.version = request.version;
        header.licence = new byte[0];
        header.QUA = DeviceInfo.getFullInfo();
        header.wbid = request.appKey;
        header.sid = request.sessionId;
        header.netType = HttpTransport.getNetworkType();
        header.lang = getLang(request);
        header.uin = getUin(request);
        header.terminal = DeviceInfo.getDeviceKey();
        header.ticket = new ArrayList<Ticket>();
        addTicket(header.ticket, (byte) 1, request.extraA);
        addTicket(header.ticket, (byte) 2, request.extraB);
        return header;
    }

    /**
     * Header of an upload request; the same fields as buildReqHeader.
     */
    public static ReqCannonHeader encodeHeader(FromAppRequest request) {
        return buildReqHeader(request);
    }

    public static LongConnReqCannonHead buildLongConnHeader(FromAppRequest request) {
        LongConnReqCannonHead header = new LongConnReqCannonHead();
        header.cmdId = request.flags;
        header.lang = getLang(request);
        header.wbid = request.appKey;
        header.uin = getUin(request);
        return header;
    }

    public static LongConnReqCannonHead buildHeader(FromAppRequest request) {
        return buildLongConnHeader(request);
    }

    /**
     * Long-connection packet: the header carries the command, seq, type and subType; the payload is
     * the request encrypted with key.
     */
    public static byte[] encodeRequest(LongConnReqCannon request, int seq, byte type, byte subType, byte[] key) {
        byte[] payload = JceUtils.encryptWithKey(JceUtils.encodeStruct(request), key);
        return packet(payload, (short) request.header.cmdId, seq, type, subType);
    }

    /**
     * Heartbeat packet, built like any other long-connection request.
     */
    public static byte[] encodePacket(LongConnReqCannon request, int seq, byte type, byte subType, byte[] key) {
        return encodeRequest(request, seq, type, subType, key);
    }

    /**
     * The handshake travels unencrypted; its data field is encrypted by the caller.
     */
    public static byte[] encodeHandshake(HandshakeRequest request, int seq, byte cmdType, byte appId) {
        return packet(JceUtils.encodeStruct(request), (short) 0, seq, cmdType, appId);
    }

    public static byte[] encodeConnectType(byte connectType) {
        JceOutputStream out = new JceOutputStream();
        out.setServerEncoding("utf-8");
        out.write(connectType, 0);
        return out.toByteArray();
    }

    private static byte[] packet(byte[] payload, short command, int seq, byte type, byte subType) {
        Packet packet = new Packet(HEADER_LENGTH + payload.length, new byte[4], command, seq, type, subType);
        return ByteBuffer.allocate(packet.length).put(packet.toByteArray()).put(payload).array();
    }

    /**
     * Reads the 32-byte header that Packet writes.
     */
    public static Packet decodeHeader(byte[] header) {
        if (header == null || header.length < HEADER_LENGTH) {
            return null;
        }
        ByteBuffer buffer = ByteBuffer.wrap(header);
        Packet packet = new Packet();
        packet.length = buffer.getInt();
        packet.body = new byte[4];
        buffer.get(packet.body);
        packet.command = buffer.getShort();
        packet.seq = buffer.getInt();
        packet.type = buffer.get();
        packet.subType = buffer.get();
        buffer.get(packet.tail);
        return packet;
    }

    /**
     * Upload-socket frame: the length prefix, then the request with its body encrypted with the
     * fixed key.
     */
    public static byte[] encodeRequest(ReqCannon request) {
        ReqCannon frame = new ReqCannon();
        frame.header = request.header;
        frame.body = JceUtils.encrypt(request.body);
        byte[] data = JceUtils.encodeStruct(frame);
        return ByteBuffer.allocate(4 + data.length).putInt(4 + data.length).put(data).array();
    }

    /**
     * Upload-socket reply, length prefix included; the body stays as sent.
     */
    public static RspCannon decodeResponse(byte[] frame) {
        if (frame == null || frame.length <= 4 || ByteBuffer.wrap(frame).getInt() != frame.length) {
            return null;
        }
        byte[] data = new byte[frame.length - 4];
        System.arraycopy(frame, 4, data, 0, data.length);
        return decode(data);
    }

    public static long fileLength(String path) {
        return new File(path).length();
    }

    /**
     * The whole file, or null when it cannot be read.
     */
    public static byte[] readFileBytes(String path) {
        File file = new File(path);
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    return null;
                }
                read += n;
            }
            return data;
        } catch (IOException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
    }

    private static void addTicket(ArrayList<Ticket> tickets, byte type, byte[] value) {
        if (value != null && value.length > 0) {
            Ticket ticket = new Ticket();
            ticket.type = type;
            ticket.value = value;
            tickets.add(ticket);
        }
    }

    /**
     * Version 1 marks a client not in simplified Chinese.
     */
    private static String getLang(FromAppRequest request) {
        return (request.version == 1 ? Locale.TRADITIONAL_CHINESE : Locale.SIMPLIFIED_CHINESE).toString();
    }

    /**
     * A uin that is not all digits is sent as 0.
     */
    private static long getUin(FromAppRequest request) {
        return !TextUtils.isEmpty(request.uin) && TextUtils.isDigitsOnly(request.uin) ? Long.parseLong(request.uin) : 0L;
    }
}
