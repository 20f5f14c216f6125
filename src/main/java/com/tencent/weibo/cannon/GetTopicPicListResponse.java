/*
 * Holds the reply to a topic picture-list request as a JCE struct: return code ret, total count
 * totolNum, the page's messages, the messages they forward, and the related accounts, under tags 0
 * to 4. Every tag is written unconditionally and required on decode. The three lists are decoded
 * through static one-element templates, built on first use and shared by all instances.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 返回消息结构
 */
public final class GetTopicPicListResponse extends JceStruct implements Cloneable {

    /**
     * 返回值
     */
    public int ret = 0;

    /**
     * 总数
     */
    public int totolNum = 0;

    /**
     * 消息列表
     */
    public ArrayList<SmpMsg> msgList = null;

    /**
     * 被转消息列表
     */
    public ArrayList<SmpMsg> refMsgList = null;

    /**
     * 账户列表
     */
    public ArrayList<SmpAcc> accList = null;

    public GetTopicPicListResponse() {

    }

    @Override
    public boolean equals(Object obj) {
        if (obj != null) {
            GetTopicPicListResponse obj2 = (GetTopicPicListResponse) obj;
            return JceUtil.equals(this.ret, obj2.ret)
                    && JceUtil.equals(this.totolNum, obj2.totolNum)
                    && JceUtil.equals(this.msgList, obj2.msgList)
                    && JceUtil.equals(this.refMsgList, obj2.refMsgList)
                    && JceUtil.equals(this.accList, obj2.accList);
        }
        return false;
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false; // impossible
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {

        // All five fields are written with no null checks, yet the three lists start as null and
        // readFrom requires tags 2 to 4, so they need setting before an encoded response can be
        // decoded here.
        _os.write(ret, 0);
        _os.write(totolNum, 1);
        _os.write(msgList, 2);
        _os.write(refMsgList, 3);
        _os.write(accList, 4);
    }

    @Override
    public void readFrom(JceInputStream _is) {

        ret = _is.read(ret, 0, true);
        totolNum = _is.read(totolNum, 1, true);

        // The template holds one default SmpMsg only to give the element type; the decoded list
        // comes back from read, and the template is reused on later decodes.
        if (cache_msgList == null) {
            cache_msgList = new ArrayList<SmpMsg>();

            SmpMsg tmp = new SmpMsg();
            cache_msgList.add(tmp);
        }
        msgList = _is.read(cache_msgList, 2, true);

        if (cache_refMsgList == null) {
            cache_refMsgList = new ArrayList<SmpMsg>();

            SmpMsg tmp = new SmpMsg();
            cache_refMsgList.add(tmp);
        }
        refMsgList = _is.read(cache_refMsgList, 3, true);

        // Same single-element scheme for the account list, with an SmpAcc marking its element
        // type.
        if (cache_accList == null) {
            cache_accList = new ArrayList<SmpAcc>();

            SmpAcc tmp = new SmpAcc();
            cache_accList.add(tmp);
        }
        accList = _is.read(cache_accList, 4, true);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(ret, "ret");
        _ds.display(totolNum, "totolNum");
        _ds.display(msgList, "msgList");
        _ds.display(refMsgList, "refMsgList");
        _ds.display(accList, "accList");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(ret, true);
        _ds.displaySimple(totolNum, true);
        _ds.displaySimple(msgList, true);
        _ds.displaySimple(refMsgList, true);
        // False on the last field leaves off the trailing separator.
        _ds.displaySimple(accList, false);
    }

    /**
     * Decode templates shared by every instance, each created on the first readFrom.
     */
    static ArrayList<SmpMsg> cache_msgList;
    static ArrayList<SmpMsg> cache_refMsgList;
    static ArrayList<SmpAcc> cache_accList;
}
