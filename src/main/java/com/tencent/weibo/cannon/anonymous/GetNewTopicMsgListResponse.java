/*
 * Decodes and encodes a reply of status fields, three lists of Msg and SimpleAccount entries and
 * one WupTopic as JCE tags 0 to 9, with writeTo and readFrom in matching order. readFrom fills the
 * static cache_ templates on first use and passes them to the stream so it knows what types to
 * build, and every instance shares them. Tags 6 to 9 are written only when non-null and read as
 * optional. equals, display and displaySimple cover the ten fields in tag order, and clone gives a
 * shallow copy.
 */
package com.tencent.weibo.cannon.anonymous;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import com.tencent.weibo.cannon.Msg;
import com.tencent.weibo.cannon.SimpleAccount;
import com.tencent.weibo.cannon.WupTopic;

import java.util.ArrayList;

public final class GetNewTopicMsgListResponse extends JceStruct implements Cloneable {
    /**
     * Each cache_ field is a static template created by the first readFrom; the lists hold one
     * element that picks Msg or SimpleAccount, and cache_topic supplies the WupTopic type.
     */
    static ArrayList<Msg> cache_msgList;
    static ArrayList<Msg> cache_refMsgList;
    static ArrayList<SimpleAccount> cache_refAccountList;
    static WupTopic cache_topic;
    public int ret = 0;
    public String errorstring = "";
    public byte isTopicExist = 0;
    public byte isTopicKept = 0;
    public byte hasNext = 0;
    public int totalMessage = 0;
    public ArrayList<Msg> msgList = null;
    public ArrayList<Msg> refMsgList = null;
    public ArrayList<SimpleAccount> refAccountList = null;
    public WupTopic topic = null;

    @Override
    public boolean equals(Object obj) {
        if (obj != null) {
            GetNewTopicMsgListResponse other = (GetNewTopicMsgListResponse) obj;
            // Ten pairwise JceUtil.equals checks in tag order; a null argument or any mismatch
            // returns false.
            if (JceUtil.equals(this.ret, other.ret) && JceUtil.equals(this.errorstring, other.errorstring) && JceUtil.equals(this.isTopicExist, other.isTopicExist) && JceUtil.equals(this.isTopicKept, other.isTopicKept) && JceUtil.equals(this.hasNext, other.hasNext) && JceUtil.equals(this.totalMessage, other.totalMessage) && JceUtil.equals(this.msgList, other.msgList) && JceUtil.equals(this.refMsgList, other.refMsgList) && JceUtil.equals(this.refAccountList, other.refAccountList) && JceUtil.equals(this.topic, other.topic)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        try {
            // Caught right below: a stack trace is printed and 0 returned, so every instance gets
            // the same hash code.
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public Object clone() {
        try {
            // Object.clone copies references, so the copy shares msgList, refMsgList,
            // refAccountList and topic with this instance.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.ret, 0);
        _os.write(this.errorstring, 1);
        _os.write(this.isTopicExist, 2);
        _os.write(this.isTopicKept, 3);
        _os.write(this.hasNext, 4);
        _os.write(this.totalMessage, 5);
        // Null lists and a null topic are left out of the stream, so their tags 6 to 9 are absent.
        if (this.msgList != null) {
            _os.write(this.msgList, 6);
        }
        if (this.refMsgList != null) {
            _os.write(this.refMsgList, 7);
        }
        if (this.refAccountList != null) {
            _os.write(this.refAccountList, 8);
        }
        if (this.topic != null) {
            _os.write(this.topic, 9);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Tags 0 and 1 are required; for tags 2 to 5 the current field value is passed as the
        // default.
        this.ret = _is.read(this.ret, 0, true);
        this.errorstring = _is.readString(1, true);
        this.isTopicExist = _is.read(this.isTopicExist, 2, false);
        this.isTopicKept = _is.read(this.isTopicKept, 3, false);
        this.hasNext = _is.read(this.hasNext, 4, false);
        this.totalMessage = _is.read(this.totalMessage, 5, false);
        if (cache_msgList == null) {
            cache_msgList = new ArrayList<>();
            cache_msgList.add(new Msg());
        }
        this.msgList = (ArrayList) _is.read(cache_msgList, 6, false);
        if (cache_refMsgList == null) {
            cache_refMsgList = new ArrayList<>();
            cache_refMsgList.add(new Msg());
        }
        this.refMsgList = (ArrayList) _is.read(cache_refMsgList, 7, false);
        if (cache_refAccountList == null) {
            cache_refAccountList = new ArrayList<>();
            cache_refAccountList.add(new SimpleAccount());
        }
        this.refAccountList = (ArrayList) _is.read(cache_refAccountList, 8, false);
        // Built once, like the list templates, and shared by all instances.
        if (cache_topic == null) {
            cache_topic = new WupTopic();
        }
        // Only this read is wrapped: if it throws, the stack trace is printed, topic keeps the
        // value it held before the call, and fields already read stay set.
        try {
            this.topic = (WupTopic) _is.read(cache_topic, 9, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.ret, "ret");
        _ds.display(this.errorstring, "errorstring");
        _ds.display(this.isTopicExist, "isTopicExist");
        _ds.display(this.isTopicKept, "isTopicKept");
        _ds.display(this.hasNext, "hasNext");
        _ds.display(this.totalMessage, "totalMessage");
        _ds.display(this.msgList, "msgList");
        _ds.display(this.refMsgList, "refMsgList");
        _ds.display(this.refAccountList, "refAccountList");
        _ds.display(this.topic, "topic");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.ret, true);
        _ds.displaySimple(this.errorstring, true);
        _ds.displaySimple(this.isTopicExist, true);
        _ds.displaySimple(this.isTopicKept, true);
        _ds.displaySimple(this.hasNext, true);
        _ds.displaySimple(this.totalMessage, true);
        _ds.displaySimple(this.msgList, true);
        _ds.displaySimple(this.refMsgList, true);
        _ds.displaySimple(this.refAccountList, true);
        // Only the last field passes false; all earlier fields pass true.
        _ds.displaySimple(this.topic, false);
    }
}
