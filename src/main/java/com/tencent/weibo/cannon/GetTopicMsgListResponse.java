/*
 * Holds the reply to a topic message-list request as a JCE struct under tags 0 to 16: a return
 * code, topic flags, paging state (pageRef, hasNext, hasPrev), message and account lists, the
 * topic itself and display hints. readFrom treats tags 0 through 10 as required and 11 through 16
 * as optional. writeTo mirrors that split: it writes the optional strings and lists only when they
 * are non-null, and writes the earlier fields unconditionally. For each container tag, a static
 * cache object is built on the first decode, shared by all instances, and handed to the stream as
 * the type template.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 返回结构
 */
public final class GetTopicMsgListResponse extends JceStruct implements Cloneable {

    /**
     * 错误码
     */
    public int ret = 0;

    /**
     * 话题标志位
     */
    public byte isTopicExist = 0;

    /**
     * 话题是否被关注
     */
    public byte isTopicKept = 0;

    /**
     * 透传串
     */
    public byte[] pageRef = null;

    /**
     * 是否有下一页
     */
    public byte hasNext = 0;

    /**
     * 是否有前一页
     */
    public byte hasPrev = 0;

    /**
     * 该话题总消息数
     */
    public int totalMessage = 0;

    /**
     * 消息列表
     */
    public ArrayList<Msg> msgList = null;

    /**
     * 话题信息
     */
    public Topic topic = null;

    /**
     * 被转消息列表
     */
    public ArrayList<Msg> refMsgList = null;

    /**
     * 所有消息相关账户的信息
     */
    public ArrayList<SimpleAccount> refAccountList = null;

    /**
     * 错误信息
     */
    public String errorstring = "";

    /**
     * 话题显示样式
     */
    public byte showType = 0;

    /**
     * 显示文案
     */
    public String showDesc = "";

    /**
     * Tag 14, optional on decode; when the tag is absent the field keeps whatever value it held
     * before readFrom.
     */
    public byte action = 0;

    /**
     * Tag 15, optional; writeTo emits it only when non-null, and readFrom decodes it against a
     * one-element Long template.
     */
    public ArrayList<Long> iLikeList = null;

    /**
     * 模板消息列表
     */
    public ArrayList<STTplMsg> tplMsgList = null;

    public GetTopicMsgListResponse() {

    }

    @Override
    public boolean equals(Object obj) {
        if (obj != null) {
            GetTopicMsgListResponse obj2 = (GetTopicMsgListResponse) obj;
            return JceUtil.equals(this.ret, obj2.ret)
                    && JceUtil.equals(this.isTopicExist, obj2.isTopicExist)
                    && JceUtil.equals(this.isTopicKept, obj2.isTopicKept)
                    && JceUtil.equals(this.pageRef, obj2.pageRef)
                    && JceUtil.equals(this.hasNext, obj2.hasNext)
                    && JceUtil.equals(this.hasPrev, obj2.hasPrev)
                    && JceUtil.equals(this.totalMessage, obj2.totalMessage)
                    && JceUtil.equals(this.msgList, obj2.msgList)
                    && JceUtil.equals(this.topic, obj2.topic)
                    && JceUtil.equals(this.refMsgList, obj2.refMsgList)
                    && JceUtil.equals(this.refAccountList, obj2.refAccountList)
                    && JceUtil.equals(this.errorstring, obj2.errorstring)
                    && JceUtil.equals(this.showType, obj2.showType)
                    && JceUtil.equals(this.showDesc, obj2.showDesc)
                    && JceUtil.equals(this.action, obj2.action)
                    && JceUtil.equals(this.iLikeList, obj2.iLikeList)
                    && JceUtil.equals(this.tplMsgList, obj2.tplMsgList);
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

        // Tags 3 and 7 to 10 are written without a null check, and readFrom requires them, so
        // pageRef, msgList, topic, refMsgList and refAccountList need setting before a response
        // meant for decoding here is encoded.
        _os.write(ret, 0);
        _os.write(isTopicExist, 1);
        _os.write(isTopicKept, 2);
        _os.write(pageRef, 3);
        _os.write(hasNext, 4);
        _os.write(hasPrev, 5);
        _os.write(totalMessage, 6);
        _os.write(msgList, 7);
        _os.write(topic, 8);
        _os.write(refMsgList, 9);
        _os.write(refAccountList, 10);
        // Tags 11, 13, 15 and 16 are left out when their field is null; readFrom reads them as
        // optional, so the omission round-trips.
        if (null != errorstring) {
            _os.write(errorstring, 11);
        }
        _os.write(showType, 12);
        if (null != showDesc) {
            _os.write(showDesc, 13);
        }
        _os.write(action, 14);
        if (null != iLikeList) {
            _os.write(iLikeList, 15);
        }
        if (null != tplMsgList) {
            _os.write(tplMsgList, 16);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {

        // Tags 0 through 10 are required; if any is missing, the reader rejects the whole decode.
        ret = _is.read(ret, 0, true);
        isTopicExist = _is.read(isTopicExist, 1, true);
        isTopicKept = _is.read(isTopicKept, 2, true);

        if (cache_pageRef == null) {
            cache_pageRef = new byte[1];
            cache_pageRef[0] = 0;
        }
        pageRef = _is.read(cache_pageRef, 3, true);
        hasNext = _is.read(hasNext, 4, true);
        hasPrev = _is.read(hasPrev, 5, true);
        totalMessage = _is.read(totalMessage, 6, true);

        // Each list template holds one default element only to fix the element type. The decoded
        // list returned by read is what gets stored in the field, while the template stays in the
        // static field for later decodes.
        if (cache_msgList == null) {
            cache_msgList = new ArrayList<Msg>();

            Msg tmp = new Msg();
            cache_msgList.add(tmp);
        }
        msgList = _is.read(cache_msgList, 7, true);

        if (cache_topic == null) {
            cache_topic = new Topic();
        }
        // The cast is needed because reading with a struct template returns the base JceStruct
        // type.
        topic = (Topic) _is.read(cache_topic, 8, true);

        if (cache_refMsgList == null) {
            cache_refMsgList = new ArrayList<Msg>();

            Msg tmp = new Msg();
            cache_refMsgList.add(tmp);
        }
        refMsgList = _is.read(cache_refMsgList, 9, true);

        if (cache_refAccountList == null) {
            cache_refAccountList = new ArrayList<SimpleAccount>();

            SimpleAccount tmp = new SimpleAccount();
            cache_refAccountList.add(tmp);
        }
        refAccountList = _is.read(cache_refAccountList,
                10, true);

        // From tag 11 on, every read is optional. readString takes no fallback argument, while the
        // byte and list reads pass in the current field value or template.
        errorstring = _is.readString(11, false);
        showType = _is.read(showType, 12, false);
        showDesc = _is.readString(13, false);
        action = _is.read(action, 14, false);

        if (cache_iLikeList == null) {
            cache_iLikeList = new ArrayList<Long>();

            // A boxed zero element marks the list as holding Long values.
            long tmp = 0;
            cache_iLikeList.add(tmp);
        }
        iLikeList = _is.read(cache_iLikeList, 15, false);

        if (cache_tplMsgList == null) {
            cache_tplMsgList = new ArrayList<STTplMsg>();

            STTplMsg tmp = new STTplMsg();
            cache_tplMsgList.add(tmp);
        }
        tplMsgList = _is.read(cache_tplMsgList, 16, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(ret, "ret");
        _ds.display(isTopicExist, "isTopicExist");
        _ds.display(isTopicKept, "isTopicKept");
        _ds.display(pageRef, "pageRef");
        _ds.display(hasNext, "hasNext");
        _ds.display(hasPrev, "hasPrev");
        _ds.display(totalMessage, "totalMessage");
        _ds.display(msgList, "msgList");
        _ds.display(topic, "topic");
        _ds.display(refMsgList, "refMsgList");
        _ds.display(refAccountList, "refAccountList");
        _ds.display(errorstring, "errorstring");
        _ds.display(showType, "showType");
        _ds.display(showDesc, "showDesc");
        _ds.display(action, "action");
        _ds.display(iLikeList, "iLikeList");
        _ds.display(tplMsgList, "tplMsgList");
    }

    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(ret, true);
        _ds.displaySimple(isTopicExist, true);
        _ds.displaySimple(isTopicKept, true);
        _ds.displaySimple(pageRef, true);
        _ds.displaySimple(hasNext, true);
        _ds.displaySimple(hasPrev, true);
        _ds.displaySimple(totalMessage, true);
        _ds.displaySimple(msgList, true);
        _ds.displaySimple(topic, true);
        _ds.displaySimple(refMsgList, true);
        _ds.displaySimple(refAccountList, true);
        _ds.displaySimple(errorstring, true);
        _ds.displaySimple(showType, true);
        _ds.displaySimple(showDesc, true);
        _ds.displaySimple(action, true);
        _ds.displaySimple(iLikeList, true);
        // False on the last field leaves off the trailing separator.
        _ds.displaySimple(tplMsgList, false);
    }

    /**
     * Decode templates shared by every instance, each filled lazily by the first readFrom that
     * reaches its tag.
     */
    static byte[] cache_pageRef;
    static ArrayList<Msg> cache_msgList;
    static Topic cache_topic;
    static ArrayList<Msg> cache_refMsgList;
    static ArrayList<SimpleAccount> cache_refAccountList;
    static ArrayList<Long> cache_iLikeList;
    static ArrayList<STTplMsg> cache_tplMsgList;
}
