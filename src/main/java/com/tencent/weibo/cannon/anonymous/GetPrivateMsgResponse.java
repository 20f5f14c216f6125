/*
 * Holds a reply of ret, errorstring, counts, a RealPrivateMsg list, a SimpleAccount list and
 * hasGapEnd as JCE tags 0 to 6, written and read in matching order. readFrom creates the two
 * static one-element template lists on first use so the stream knows each element type; every
 * instance shares them.
 */
package com.tencent.weibo.cannon.anonymous;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.weibo.cannon.RealPrivateMsg;
import com.tencent.weibo.cannon.SimpleAccount;

import java.util.ArrayList;

public final class GetPrivateMsgResponse extends JceStruct {
    /**
     * Templates for tags 4 and 5, each holding one prototype element; readFrom creates them lazily
     * and keeps them for all later reads.
     */
    static ArrayList<RealPrivateMsg> cache_msgList;
    static ArrayList<SimpleAccount> cache_refAccountList;
    public int ret = 0;
    public String errorstring = "";
    public int totalMsgCount = 0;
    public byte hasMore = 0;
    public ArrayList<RealPrivateMsg> msgList = null;
    public ArrayList<SimpleAccount> refAccountList = null;
    public byte hasGapEnd = 0;

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.ret, 0);
        jceOutputStream.write(this.errorstring, 1);
        jceOutputStream.write(this.totalMsgCount, 2);
        jceOutputStream.write(this.hasMore, 3);
        // Null lists are left out of the stream, and tags 4 and 5 are read as optional to match.
        if (this.msgList != null) {
            jceOutputStream.write(this.msgList, 4);
        }
        if (this.refAccountList != null) {
            jceOutputStream.write(this.refAccountList, 5);
        }
        jceOutputStream.write(this.hasGapEnd, 6);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Tags 0 and 1 are required; tags 2, 3 and 6 take the current field value as their
        // default.
        this.ret = jceInputStream.read(this.ret, 0, true);
        this.errorstring = jceInputStream.readString(1, true);
        this.totalMsgCount = jceInputStream.read(this.totalMsgCount, 2, false);
        this.hasMore = jceInputStream.read(this.hasMore, 3, false);
        if (cache_msgList == null) {
            cache_msgList = new ArrayList<>();
            cache_msgList.add(new RealPrivateMsg());
        }
        // The raw cast returns a list built from the RealPrivateMsg prototype in cache_msgList.
        this.msgList = (ArrayList) jceInputStream.read(cache_msgList, 4, false);
        if (cache_refAccountList == null) {
            cache_refAccountList = new ArrayList<>();
            cache_refAccountList.add(new SimpleAccount());
        }
        this.refAccountList = (ArrayList) jceInputStream.read(cache_refAccountList, 5, false);
        this.hasGapEnd = jceInputStream.read(this.hasGapEnd, 6, false);
    }
}
