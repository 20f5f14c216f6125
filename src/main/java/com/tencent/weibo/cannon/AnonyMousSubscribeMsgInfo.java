/*
 * Holds the summary of a stranger's follow reply: the original and latest message, the referenced
 * accounts, and reply, comment and favor counts, as JCE tags 0 to 5. Unlike its neighbours it
 * defines only writeTo and readFrom, so it has no field-based equals, clone or text display.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * 陌生人关注回复
 */
public final class AnonyMousSubscribeMsgInfo extends JceStruct
{
    /**
     * 源消息对象
     */
    public Msg originalMsg = null;

    /**
     * 最后一次回复
     */
    public Msg lastMsg = null;

    /**
     * 涉及到的用户帐号信息
     */
    public ArrayList<SimpleAccount> refAccountList = null;

    /**
     * 回复条数
     */
    public int replay = 0;

    /**
     * 评论数
     */
    public int comment = 0;

    /**
     * 表态数
     */
    public int favor = 0;

    public void writeTo(JceOutputStream _os)
    {
        _os.write(this.originalMsg, 0);
        _os.write(this.lastMsg, 1);
        _os.write(this.refAccountList, 2);
        _os.write(this.replay, 3);
        _os.write(this.comment, 4);
        _os.write(this.favor, 5);
    }

    /**
     * Shared prototypes, built lazily, for the two Msg tags.
     */
    static Msg cache_originalMsg = null;
    static Msg cache_lastMsg = null;
    static ArrayList<SimpleAccount> cache_refAccountList = null;
    public void readFrom(JceInputStream _is)
    {
        if (null == cache_originalMsg) {
            cache_originalMsg = new Msg();
        }
        this.originalMsg = (Msg) _is.read(cache_originalMsg, 0, true);
        if (null == cache_lastMsg) {
            cache_lastMsg = new Msg();
        }
        this.lastMsg = (Msg) _is.read(cache_lastMsg, 1, true);
        if (null == cache_refAccountList) {
            // The one SimpleAccount sample tells the stream the element type of the list at tag 2,
            // which readFrom marks required.
            cache_refAccountList = new ArrayList<SimpleAccount>();
            SimpleAccount account = new SimpleAccount();
            cache_refAccountList.add(account);
        }
        this.refAccountList = _is.read(cache_refAccountList, 2, true);
        // The three counts are required ints, each read with its current value as fallback.
        this.replay = _is.read(this.replay, 3, true);
        this.comment = _is.read(this.comment, 4, true);
        this.favor = _is.read(this.favor, 5, true);
    }

}
