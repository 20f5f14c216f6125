/*
 * Holds the reply to a sent private message as JCE tags 0 to 4: a status code, error text, the
 * message id, an STPrivateMsg and a list of STPrivateMsgAccountInfo. Every tag is required when
 * decoding and is written without null checks. Two static templates, one message and one
 * single-element list, guide decoding of the nested struct and the list. readFrom creates each
 * template on its first run, and all instances then share them.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class SendPrivateMsgResponse extends JceStruct implements Cloneable {
    /**
     * Passed to the stream as the template for tag 3; the value the stream returns is what gets
     * stored in msg.
     */
    static STPrivateMsg cache_msg;
    /**
     * The one blank STPrivateMsgAccountInfo inside this list marks the element type for tag 4.
     */
    static ArrayList<STPrivateMsgAccountInfo> cache_refAccInfoList;
    public String errorstring;
    public long msgId;
    public ArrayList<STPrivateMsgAccountInfo> refAccInfoList;
    public int ret;
    public STPrivateMsg msg;

    public SendPrivateMsgResponse() {
        this.ret = 0;
        this.errorstring = "";
        this.msgId = 0;
        // msg and refAccInfoList start null and get values only from readFrom or the caller.
        this.msg = null;
        this.refAccInfoList = null;
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        SendPrivateMsgResponse sendPrivateMsgResponse = (SendPrivateMsgResponse) obj;
        if (JceUtil.equals(this.ret, sendPrivateMsgResponse.ret) && JceUtil.equals(this.errorstring, sendPrivateMsgResponse.errorstring) && JceUtil.equals(this.msgId, sendPrivateMsgResponse.msgId) && JceUtil.equals(this.msg, sendPrivateMsgResponse.msg) && JceUtil.equals(this.refAccInfoList, sendPrivateMsgResponse.refAccInfoList)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public Object clone() {
        Object obj = null;
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return obj;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // All five tags are sent in the order readFrom expects them.
        jceOutputStream.write(this.ret, 0);
        jceOutputStream.write(this.errorstring, 1);
        jceOutputStream.write(this.msgId, 2);
        jceOutputStream.write(this.msg, 3);
        jceOutputStream.write(this.refAccInfoList, 4);
    }

    public void readFrom(JceInputStream jceInputStream) {
        // Every tag here is required, including the error text, so a reply missing any field fails
        // to decode.
        this.ret = jceInputStream.read(this.ret, 0, true);
        this.errorstring = jceInputStream.readString(1, true);
        this.msgId = jceInputStream.read(this.msgId, 2, true);
        // Both templates are created once and then reused.
        if (cache_msg == null) {
            cache_msg = new STPrivateMsg();
        }
        this.msg = (STPrivateMsg) jceInputStream.read(cache_msg, 3, true);
        if (cache_refAccInfoList == null) {
            cache_refAccInfoList = new ArrayList<>();
            cache_refAccInfoList.add(new STPrivateMsgAccountInfo());
        }
        this.refAccInfoList = (ArrayList) jceInputStream.read(cache_refAccInfoList, 4, true);
    }

    public void display(StringBuilder stringBuilder, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
        jceDisplayer.display(this.ret, "ret");
        jceDisplayer.display(this.errorstring, "errorstring");
        jceDisplayer.display(this.msgId, "msgId");
        jceDisplayer.display(this.msg, "msg");
        jceDisplayer.display(this.refAccInfoList, "refAccInfoList");
    }

    public void displaySimple(StringBuilder stringBuilder, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
        jceDisplayer.displaySimple(this.ret, true);
        jceDisplayer.displaySimple(this.errorstring, true);
        jceDisplayer.displaySimple(this.msgId, true);
        jceDisplayer.displaySimple(this.msg, true);
        jceDisplayer.displaySimple(this.refAccInfoList, false);
    }
}
