/*
 * Holds the summary of one private-message session from a stranger: the session id, its original
 * and latest message, the accounts it refers to, an unread count and an update time. writeTo and
 * readFrom map these to JCE tags 0 to 5. Only the account list at tag 3 is optional: it is skipped
 * on write when null and read with the required flag set to false. Nested Msg and SimpleAccount
 * values are decoded through static prototypes kept beside readFrom.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 陌生人私信的回话详情
 */
public final class AnonyMousPivateMsgInfo extends JceStruct implements Cloneable
{
    /**
     * 回话ID
     */
    public String sessionId = "";

    /**
     * 源消息
     */
    public Msg originalMsgList = null;

    /**
     * 最后一条消息
     */
    public Msg lastMsgList = null;

    /**
     * 涉及到的用户帐号信息
     */
    public ArrayList<SimpleAccount> refAccountList = null;

    /**
     * 这条陌生人的私信没有读过的条数
     */
    public int sessionMsgUnReadCount = 0;

    /**
     * 这条陌生人的私信最后更新时间
     */
    public int sessionUpdateTime = 0;

    @Override
    public boolean equals(Object obj)
    {
        if (null == obj) return false;
        AnonyMousPivateMsgInfo o = (AnonyMousPivateMsgInfo) obj;
        // A non-null argument of another type makes the cast throw ClassCastException.
        return JceUtil.equals(this.sessionId, o.sessionId) && JceUtil.equals(this.originalMsgList, o.originalMsgList) && JceUtil.equals(this.lastMsgList, o.lastMsgList) && JceUtil.equals(this.refAccountList, o.refAccountList) && JceUtil.equals(this.sessionMsgUnReadCount, o.sessionMsgUnReadCount) && JceUtil.equals(this.sessionUpdateTime, o.sessionUpdateTime);
    }

    @Override
    public int hashCode()
    {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public Object clone()
    {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    public void writeTo(JceOutputStream _os)
    {
        _os.write(this.sessionId, 0);
        _os.write(this.originalMsgList, 1);
        _os.write(this.lastMsgList, 2);
        // A session with no account list writes tags 0 to 2, 4 and 5, and the reader's optional
        // tag 3 accepts the gap.
        if (null != this.refAccountList)
            _os.write(this.refAccountList, 3);
        _os.write(this.sessionMsgUnReadCount, 4);
        _os.write(this.sessionUpdateTime, 5);
    }

    /**
     * Built once on the first decode and shared across instances, these prototypes give the stream
     * the struct class for tags 1 and 2.
     */
    static Msg cache_originalMsgList = null;
    static Msg cache_lastMsgList = null;
    static ArrayList<SimpleAccount> cache_refAccountList = null;
    public void readFrom(JceInputStream _is)
    {
        this.sessionId = _is.readString(0, true);
        if (null == cache_originalMsgList) {
            cache_originalMsgList = new Msg();
        }
        this.originalMsgList = (Msg) _is.read(cache_originalMsgList, 1, true);
        if (null == cache_lastMsgList) {
            cache_lastMsgList = new Msg();
        }
        // originalMsgList and lastMsgList share the Msg class but use separate prototypes, one per
        // tag.
        this.lastMsgList = (Msg) _is.read(cache_lastMsgList, 2, true);
        if (null == cache_refAccountList) {
            // The list prototype holds one sample element so the reader knows to decode each entry
            // as SimpleAccount.
            cache_refAccountList = new ArrayList<SimpleAccount>();
            SimpleAccount account = new SimpleAccount();
            cache_refAccountList.add(account);
        }
        this.refAccountList = _is.read(cache_refAccountList, 3, false);
        // The unread count and the update time are both required ints, each read with its current
        // value as fallback.
        this.sessionMsgUnReadCount = _is.read(this.sessionMsgUnReadCount, 4, true);
        this.sessionUpdateTime = _is.read(this.sessionUpdateTime, 5, true);
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _displayer = new JceDisplayer(_os, _level);
        _displayer.display(sessionId, "sessionId");
        _displayer.display(originalMsgList, "originalMsgList");
        _displayer.display(lastMsgList, "lastMsgList");
        _displayer.display(refAccountList, "refAccountList");
        _displayer.display(sessionMsgUnReadCount, "sessionMsgUnReadCount");
        _displayer.display(sessionUpdateTime, "sessionUpdateTime");
    }

    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _displayer = new JceDisplayer(_os, _level);
        _displayer.displaySimple(sessionId, true);
        _displayer.displaySimple(originalMsgList, true);
        _displayer.displaySimple(lastMsgList, true);
        _displayer.displaySimple(refAccountList, true);
        _displayer.displaySimple(sessionMsgUnReadCount, true);
        // sessionUpdateTime passes false as the final field.
        _displayer.displaySimple(sessionUpdateTime, false);
    }

}
