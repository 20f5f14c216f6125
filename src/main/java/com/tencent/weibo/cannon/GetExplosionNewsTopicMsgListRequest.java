/*
 * Carries the parameters of a request for one explosion-news topic's message list and converts
 * them to and from the JCE tagged binary format. The setters assign the five scalar fields.
 * writeTo writes them under tags 0 to 4, and readFrom reads them back under the same tags, all as
 * required. There are no list fields, so there is no template cache and nothing stays shared
 * between instances.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetExplosionNewsTopicMsgListRequest extends JceStruct implements Cloneable {

    public GetExplosionNewsTopicMsgListRequest() {
    }

    /**
     * Written with the byte overload of write, so it keeps its single-byte width on the wire.
     */
    public byte type = 0;
    public int topicId = 0;
    /**
     * A long, so it is written with the 64-bit overload under tag 2.
     */
    public long msgId = 0;
    public int pageAttr = 0;
    public int requestAmount = 0;

    public void setType(byte type) {
        this.type = type;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public void setPageAttr(int pageAttr) {
        this.pageAttr = pageAttr;
    }

    public void setRequestAmount(int requestAmount) {
        this.requestAmount = requestAmount;
    }

    /**
     * Compares all five scalar fields with JceUtil.equals.
     */
    public boolean equals(Object o) {
        if (null == o) {
            return false;
        }
        GetExplosionNewsTopicMsgListRequest that = (GetExplosionNewsTopicMsgListRequest)o;
        return (JceUtil.equals(this.type, that.type) && JceUtil.equals(this.topicId, that.topicId) && JceUtil.equals(this.msgId, that.msgId) && JceUtil.equals(this.pageAttr, that.pageAttr) && JceUtil.equals(this.requestAmount, that.requestAmount));
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public Object clone() {
        Object o = null;
        try {
            o = (GetExplosionNewsTopicMsgListRequest.class).cast(super.clone());
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return o;
    }

    /**
     * The tag order 0 to 4 must stay in step with readFrom, or a reader will assign values to the
     * wrong fields.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(type, 0);
        _os.write(topicId, 1);
        _os.write(msgId, 2);
        _os.write(pageAttr, 3);
        _os.write(requestAmount, 4);
    }

    /**
     * Each field is required: when one of tags 0 to 4 is missing, the read fails instead of
     * keeping a default.
     */
    public void readFrom(JceInputStream _is) {
        this.type = _is.read(type, 0, true);
        this.topicId = _is.read(topicId, 1, true);
        this.msgId = _is.read(msgId, 2, true);
        this.pageAttr = _is.read(pageAttr, 3, true);
        this.requestAmount = _is.read(requestAmount, 4, true);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(type, "type");
        _ds.display(topicId, "topicId");
        _ds.display(msgId, "msgId");
        _ds.display(pageAttr, "pageAttr");
        _ds.display(requestAmount, "requestAmount");
    }

    /**
     * Every field except the last passes true, so values are separated and no separator follows
     * requestAmount.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(type, true);
        _ds.displaySimple(topicId, true);
        _ds.displaySimple(msgId, true);
        _ds.displaySimple(pageAttr, true);
        _ds.displaySimple(requestAmount, false);
    }

}
