/*
 * Exercises CannonCodec's three wire forms against JceUtils. The plain form is a bare JCE struct.
 * The long-connection packet is a 32-byte header followed by the struct encrypted with a key. The
 * upload frame is a 4-byte length prefix followed by a struct whose body is encrypted. Each test
 * produces bytes on one side, codec or JceUtils, and decodes them on the other, using the fixed
 * structs from request() and reply(). The last test feeds malformed input and expects null rather
 * than an exception.
 */
package com.tencent.weibo.httpengine.codec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.tencent.WBlog.utils.JceUtils;
import com.tencent.weibo.cannon.LongConnReqCannon;
import com.tencent.weibo.cannon.LongConnReqCannonHead;
import com.tencent.weibo.cannon.ReqCannon;
import com.tencent.weibo.cannon.ReqCannonHeader;
import com.tencent.weibo.cannon.RspCannon;
import com.tencent.weibo.cannon.RspCannonHeader;
import com.tencent.weibo.cannon.Ticket;
import com.tencent.weibo.socket.packet.Packet;

import org.junit.Test;

import java.nio.ByteBuffer;
import java.util.ArrayList;

/** CannonCodec's wire forms against the JCE structs they carry. */
public class CannonCodecTest {

    private static ReqCannon request() {
        ReqCannonHeader header = new ReqCannonHeader();
        header.requestId = 101;
        header.cmdId = 40;
        header.licence = new byte[0];
        header.QUA = "qua";
        header.uin = 12345L;
        header.ticket = new ArrayList<Ticket>();
        Ticket ticket = new Ticket();
        ticket.type = 1;
        ticket.value = new byte[] {5, 6};
        header.ticket.add(ticket);
        ReqCannon req = new ReqCannon();
        req.header = header;
        req.body = new byte[] {1, 2, 3};
        return req;
    }

    private static RspCannon reply() {
        RspCannonHeader header = new RspCannonHeader();
        header.requestId = 101;
        header.cmdId = 40;
        header.licence = new byte[0];
        header.gzip = false;
        header.ipData = new byte[0];
        header.iRet = 0;
        RspCannon rsp = new RspCannon();
        rsp.header = header;
        rsp.body = new byte[] {7, 8};
        return rsp;
    }

    @Test
    public void httpRequestAndReplyAgreeWithTheStructs() {
        ReqCannon req = request();
        // encodeDirect's output must be exactly the JCE encoding of the struct, and encode must
        // produce identical bytes for this request.
        assertEquals(req, JceUtils.decodeStruct(CannonCodec.encodeDirect(req), ReqCannon.class));
        assertArrayEquals(CannonCodec.encodeDirect(req), CannonCodec.encode(req));

        RspCannon rsp = reply();
        // decode takes the raw JCE encoding of a reply, with no prefix or header.
        RspCannon back = CannonCodec.decode(JceUtils.encodeStruct(rsp));
        assertEquals(rsp, back);
        assertEquals(101, back.header.requestId);
        assertArrayEquals(new byte[] {7, 8}, back.body);
    }

    @Test
    public void longConnectionPacketCarriesHeaderAndEncryptedRequest() {
        LongConnReqCannon req = new LongConnReqCannon();
        req.header = new LongConnReqCannonHead();
        req.header.cmdId = 603;
        req.header.uin = 12345L;
        req.body = new byte[] {4, 2};
        // The key is 16 bytes, one per character, and the same key decrypts the payload below.
        byte[] key = "0123456789abcdef".getBytes();

        byte[] data = CannonCodec.encodeRequest(req, 777, (byte) 1, (byte) 2, key);
        // The first 32 bytes form the packet header that decodeHeader parses.
        byte[] head = new byte[32];
        System.arraycopy(data, 0, head, 0, 32);
        Packet packet = CannonCodec.decodeHeader(head);
        // The header's length counts the whole packet, header included, not just the payload.
        assertEquals(data.length, packet.length);
        assertEquals(777, packet.seq);
        assertEquals(603, packet.command);
        assertEquals(1, packet.type);
        assertEquals(2, packet.subType);

        byte[] payload = new byte[data.length - 32];
        System.arraycopy(data, 32, payload, 0, payload.length);
        // The bytes after the header, decrypted with the same key, must decode to the original
        // struct.
        assertEquals(req, JceUtils.decodeStruct(JceUtils.decryptWithKey(payload, key), LongConnReqCannon.class));
    }

    @Test
    public void uploadFrameIsLengthPrefixed() {
        ReqCannon req = request();
        byte[] frame = CannonCodec.encodeRequest(req);
        // ByteBuffer reads big-endian by default, so the first four bytes must equal the frame's
        // total length including the prefix itself.
        assertEquals(frame.length, ByteBuffer.wrap(frame).getInt());
        byte[] data = new byte[frame.length - 4];
        System.arraycopy(frame, 4, data, 0, data.length);
        ReqCannon sent = (ReqCannon) JceUtils.decodeStruct(data, ReqCannon.class);
        // The header is sent as is, while the body is encrypted; JceUtils.decrypt, without a key,
        // recovers the original bytes.
        assertEquals(req.header, sent.header);
        assertArrayEquals(req.body, JceUtils.decrypt(sent.body));

        RspCannon rsp = reply();
        byte[] body = JceUtils.encodeStruct(rsp);
        // Builds a reply frame in the same layout, so a body of n bytes gets the prefix n + 4.
        byte[] reply = ByteBuffer.allocate(4 + body.length).putInt(4 + body.length).put(body).array();
        assertEquals(rsp, CannonCodec.decodeResponse(reply));
    }

    @Test
    public void undecodableBytesGiveNull() {
        byte[] junk = new byte[] {(byte) 0xff, 0x13, 0x7f, 0x00, 0x42};
        // Random bytes and empty input must both give null rather than throw.
        assertNull(CannonCodec.decode(junk));
        assertNull(CannonCodec.decode(new byte[0]));
        // The encoding of a ReqCannon must not decode as a reply.
        assertNull(CannonCodec.decode(JceUtils.encodeStruct(request())));
        // The prefix announces 9 bytes but only 5 are present.
        assertNull(CannonCodec.decodeResponse(new byte[] {0, 0, 0, 9, 1}));
        // Eight bytes are fewer than the 32-byte header needs.
        assertNull(CannonCodec.decodeHeader(new byte[8]));
    }
}
