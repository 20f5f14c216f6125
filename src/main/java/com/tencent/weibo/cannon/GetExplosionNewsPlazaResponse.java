/*
 * Holds the reply to an explosion-news plaza query and converts it to and from the JCE tagged
 * binary format. writeTo emits the eleven fields under tags 0 to 10, and readFrom reads them back
 * by the same tags. The static cache_ lists are shared by every instance and are built once, on
 * the first readFrom, as templates for decoding the list fields. On read, only tags 1
 * (errorstring) and 10 (refMsgList) are optional; every other tag must be present in the stream.
 * display and displaySimple render the same fields as text.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetExplosionNewsPlazaResponse extends JceStruct implements Cloneable {

    public GetExplosionNewsPlazaResponse() {
    }

    public int ret = 0;
    public String errorstring = "";
    /**
     * Null until set by a caller or by readFrom, which assigns the newly decoded list instead of
     * filling an existing one.
     */
    public ArrayList<Msg> msgList = null;
    public ArrayList<SimpleAccount> refAccountList = null;
    public ArrayList<ExplosionNewsMsg> explosionNewsMsgs = null;
    public int topicId = 0;
    public ArrayList<String> coverPicUrls = null;
    public String title = "";
    public String intro = "";
    public int topicMsgAmount = 0;
    public ArrayList<Msg> refMsgList = null;

    /**
     * Compares all eleven fields with JceUtil.equals, and stops at the first mismatch; list fields
     * are compared element by element through ArrayList.equals.
     */
    public boolean equals(Object o) {
        if (null == o) {
            return false;
        }
        GetExplosionNewsPlazaResponse that = (GetExplosionNewsPlazaResponse)o;
        return (JceUtil.equals(this.ret, that.ret) && JceUtil.equals(this.errorstring, that.errorstring) && JceUtil.equals(this.msgList, that.msgList) && JceUtil.equals(this.refAccountList, that.refAccountList) && JceUtil.equals(this.explosionNewsMsgs, that.explosionNewsMsgs) && JceUtil.equals(this.topicId, that.topicId) && JceUtil.equals(this.coverPicUrls, that.coverPicUrls) && JceUtil.equals(this.title, that.title) && JceUtil.equals(this.intro, that.intro) && JceUtil.equals(this.topicMsgAmount, that.topicMsgAmount) && JceUtil.equals(this.refMsgList, that.refMsgList));
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Object.clone makes a shallow copy, so the copy and the original share the same list objects.
     */
    public Object clone() {
        Object o = null;
        try {
            o = (GetExplosionNewsPlazaResponse.class).cast(super.clone());
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return o;
    }

    /**
     * Each tag number here must match the one readFrom uses for the same field, or a peer reading
     * the bytes will put values in the wrong fields. errorstring and refMsgList are left out of
     * the stream when null, which readFrom accepts because it reads both tags as optional.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(ret, 0);
        if (null != errorstring) {
            _os.write(errorstring, 1);
        }
        _os.write(msgList, 2);
        _os.write(refAccountList, 3);
        _os.write(explosionNewsMsgs, 4);
        _os.write(topicId, 5);
        _os.write(coverPicUrls, 6);
        _os.write(title, 7);
        _os.write(intro, 8);
        _os.write(topicMsgAmount, 9);
        if (null != refMsgList) {
            _os.write(refMsgList, 10);
        }
    }

    /**
     * One-element prototype lists shared by all instances; the stream reader uses the element's
     * type to decide how to decode each list tag.
     */
    static ArrayList<Msg> cache_msgList;

    static ArrayList<SimpleAccount> cache_refAccountList;

    static ArrayList<ExplosionNewsMsg> cache_explosionNewsMsgs;

    static ArrayList<String> cache_coverPicUrls;

    static ArrayList<Msg> cache_refMsgList;

    public void readFrom(JceInputStream _is) {
        this.ret = _is.read(ret, 0, true);
        // Optional tag, so a stream written while errorstring was null still decodes.
        this.errorstring = _is.readString(1, false);
        // The template is created lazily on the first decode and then reused by every later
        // readFrom.
        if (null == cache_msgList) {
            cache_msgList = new ArrayList<Msg>();
            Msg _tmp1 = new Msg();
            cache_msgList.add(_tmp1);
        }
        this.msgList = _is.read(cache_msgList, 2, true);
        if (null == cache_refAccountList) {
            cache_refAccountList = new ArrayList<SimpleAccount>();
            SimpleAccount _tmp1 = new SimpleAccount();
            cache_refAccountList.add(_tmp1);
        }
        this.refAccountList = _is.read(cache_refAccountList, 3, true);
        if (null == cache_explosionNewsMsgs) {
            cache_explosionNewsMsgs = new ArrayList<ExplosionNewsMsg>();
            ExplosionNewsMsg _tmp1 = new ExplosionNewsMsg();
            cache_explosionNewsMsgs.add(_tmp1);
        }
        this.explosionNewsMsgs = _is.read(cache_explosionNewsMsgs, 4, true);
        this.topicId = _is.read(topicId, 5, true);
        if (null == cache_coverPicUrls) {
            cache_coverPicUrls = new ArrayList<String>();
            String _tmp1 = "";
            cache_coverPicUrls.add(_tmp1);
        }
        this.coverPicUrls = _is.read(cache_coverPicUrls, 6, true);
        this.title = _is.readString(7, true);
        this.intro = _is.readString(8, true);
        this.topicMsgAmount = _is.read(topicMsgAmount, 9, true);
        if (null == cache_refMsgList) {
            cache_refMsgList = new ArrayList<Msg>();
            Msg _tmp1 = new Msg();
            cache_refMsgList.add(_tmp1);
        }
        // Tag 10 is read as optional, matching writeTo, which skips it when refMsgList is null.
        this.refMsgList = _is.read(cache_refMsgList, 10, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(ret, "ret");
        _ds.display(errorstring, "errorstring");
        _ds.display(msgList, "msgList");
        _ds.display(refAccountList, "refAccountList");
        _ds.display(explosionNewsMsgs, "explosionNewsMsgs");
        _ds.display(topicId, "topicId");
        _ds.display(coverPicUrls, "coverPicUrls");
        _ds.display(title, "title");
        _ds.display(intro, "intro");
        _ds.display(topicMsgAmount, "topicMsgAmount");
        _ds.display(refMsgList, "refMsgList");
    }

    /**
     * The boolean asks for a separator after the value; the last field passes false so nothing
     * trails the output.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(ret, true);
        _ds.displaySimple(errorstring, true);
        _ds.displaySimple(msgList, true);
        _ds.displaySimple(refAccountList, true);
        _ds.displaySimple(explosionNewsMsgs, true);
        _ds.displaySimple(topicId, true);
        _ds.displaySimple(coverPicUrls, true);
        _ds.displaySimple(title, true);
        _ds.displaySimple(intro, true);
        _ds.displaySimple(topicMsgAmount, true);
        _ds.displaySimple(refMsgList, false);
    }

}
