/*
 * Checks that JCE structs come back from a JceUtils encode and decode round trip unchanged, and
 * how decoding handles tags that are absent or unknown. The first test round-trips a request
 * header with edge values and a message-list response full of nested lists and maps. The second
 * test encodes a response holding only ret and reads those bytes as other struct types. newMsg
 * supplies a Msg that Msg.writeTo can encode.
 */
package com.tencent.WBlog.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.qq.taf.jce.JceDecodeException;
import com.qq.taf.jce.JceInputStream;
import com.tencent.weibo.cannon.FollowUserResponse;
import com.tencent.weibo.cannon.GetMsgListResponse;
import com.tencent.weibo.cannon.Msg;
import com.tencent.weibo.cannon.ReqCannon;
import com.tencent.weibo.cannon.ReqCannonHeader;
import com.tencent.weibo.cannon.RspCommon;
import com.tencent.weibo.cannon.SimpleAccount;
import com.tencent.weibo.cannon.Ticket;
import com.tencent.weibo.cannon.YellowTips;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/** The project's structs through JceUtils and the replacement JCE codec in stubs/. */
public class JceUtilsTest {

    @Test
    public void requestAndMessageListRoundTrip() {
        // The header covers several edge cases: an empty byte array, a non-ASCII QUA, a negative
        // requestIP, and a uin of 1234567890123, which exceeds the int maximum 2147483647 and so
        // must travel as a long.
        ReqCannonHeader header = new ReqCannonHeader();
        header.requestId = 100;
        header.cmdId = 42;
        header.licence = new byte[0];
        header.QUA = "客户端 QUA";
        header.gzip = false;
        header.requestIP = -2;
        header.uin = 1234567890123L;
        Ticket ticket = new Ticket();
        ticket.type = 2;
        ticket.value = new byte[] {1, 2, 3};
        header.ticket = new ArrayList<Ticket>(Arrays.asList(ticket));
        ReqCannon req = new ReqCannon();
        req.header = header;
        req.body = new byte[] {9, 8, 7};

        // decodeStruct returns a plain Object, hence the cast. The equality check compares nested
        // fields through the structs' own equals.
        ReqCannon reqBack = (ReqCannon) JceUtils.decodeStruct(JceUtils.encodeStruct(req), ReqCannon.class);
        assertEquals(req, reqBack);
        // These spot checks confirm directly that the non-ASCII string and the nested ticket's
        // bytes survive decoding.
        assertEquals("客户端 QUA", reqBack.header.QUA);
        assertArrayEquals(new byte[] {1, 2, 3}, reqBack.header.ticket.get(0).value);

        Msg msg = newMsg();
        msg.msgId = 77L;
        msg.author = "alice";
        msg.content = "hello";
        msg.imageUrls.add("http://a/1.jpg");
        msg.imageUrls.add("http://a/2.jpg");
        SimpleAccount account = new SimpleAccount();
        account.id = "alice";
        account.nickName = "Alice";
        account.followerAmount = 5;
        GetMsgListResponse rsp = new GetMsgListResponse();
        rsp.errorstring = "";
        rsp.total = 1;
        rsp.msgList = new ArrayList<Msg>(Arrays.asList(msg));
        rsp.refAccountList = new ArrayList<SimpleAccount>(Arrays.asList(account));
        // The -1 entry puts a negative long inside a list.
        rsp.iLikeList = new ArrayList<Long>(Arrays.asList(77L, -1L));
        rsp.yellowTips = new YellowTips();
        rsp.yellowTips.pageUrl = "http://tips";
        // The three maps cover long keys with list values, string keys with struct values, and
        // long keys with int values.
        rsp.praiseAccounts = new HashMap<Long, ArrayList<String>>();
        rsp.praiseAccounts.put(77L, new ArrayList<String>(Arrays.asList("bob")));
        rsp.mapIdAccount = new HashMap<String, SimpleAccount>();
        rsp.mapIdAccount.put("alice", account);
        rsp.aggregatedLikes = new HashMap<Long, Integer>();
        rsp.aggregatedLikes.put(77L, 3);

        GetMsgListResponse rspBack = (GetMsgListResponse) JceUtils.decodeStruct(JceUtils.encodeStruct(rsp),
                GetMsgListResponse.class);
        assertEquals(rsp, rspBack);
        assertEquals("Alice", rspBack.mapIdAccount.get("alice").nickName);
        assertEquals("hello", rspBack.msgList.get(0).content);

        // A list under tag 0, as encodeList/decodeList keep it.
        assertEquals(rsp.refAccountList,
                JceUtils.decodeList(JceUtils.encodeList(rsp.refAccountList), SimpleAccount.class));
    }

    @Test
    public void absentRequiredOptionalAndUnknownTags() {
        FollowUserResponse onlyRet = new FollowUserResponse();
        onlyRet.ret = 7;
        onlyRet.errorstring = null; // tag 1 left out
        // These bytes hold ret alone, and the three readers below reuse them.
        byte[] bytes = JceUtils.encodeStruct(onlyRet);

        // Absent required tag: the stream throws, JceUtils gives null.
        try {
            // RspCommon's readFrom requires tag 1, so reading these bytes must throw.
            new RspCommon().readFrom(new JceInputStream(bytes));
            // This line is reached only if readFrom returned normally. The catch below takes only
            // JceDecodeException, so this AssertionError still fails the test.
            throw new AssertionError("expected JceDecodeException");
        } catch (JceDecodeException expected) {
        }
        // decodeStruct absorbs the same failure and returns null instead of throwing.
        assertNull(JceUtils.decodeStruct(bytes, RspCommon.class));

        // Absent optional tags: a number keeps the default passed in, a string or list is null.
        GetMsgListResponse partial = new GetMsgListResponse();
        // total is set to 9 before the read, so its surviving value shows that the bytes carried
        // no total.
        partial.total = 9;
        partial.readFrom(new JceInputStream(bytes));
        assertEquals(7, partial.ret);
        assertEquals(9, partial.total);
        assertNull(partial.errorstring);
        assertNull(partial.msgList);

        // Unknown tags are skipped: a full response read as its common head.
        GetMsgListResponse full = new GetMsgListResponse();
        // The full response carries tags past those RspCommon reads, including a nested message
        // list, and all of them must be skipped.
        full.ret = -701;
        full.errorstring = "busy";
        full.msgList = new ArrayList<Msg>(Arrays.asList(newMsg()));
        RspCommon common = (RspCommon) JceUtils.decodeStruct(JceUtils.encodeStruct(full), RspCommon.class);
        assertEquals(-701, common.ret);
        assertEquals("busy", common.errorstring);
    }

    /** A message with the lists that Msg.writeTo writes unguarded (required on read). */
    private static Msg newMsg() {
        Msg msg = new Msg();
        msg.forwardAuthor = new ArrayList<String>();
        msg.imageUrls = new ArrayList<String>();
        msg.videoUrls = new ArrayList<String>();
        return msg;
    }
}
