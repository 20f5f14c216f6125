/*
 * Holds a post-whisper result with the same nine fields and the same tags 0 to 8 as the
 * post-message response, but it has no equals, clone or display methods. writeTo emits every field
 * with no null check, and readFrom requires all nine tags. The list fields are decoded through
 * static one-element prototypes shared by all instances.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class PostWhisperResponse extends JceStruct {
    public int ret = 0;
    public String errorstring = "";
    public long msgId = 0;
    public ArrayList<Msg> msgList = null;
    public ArrayList<Msg> refMsgList = null;
    public ArrayList<SimpleAccount> refAccountList = null;
    public byte relation = 0;
    public byte source = 0;
    public ArrayList<Wall> refWallList = null;

    public PostWhisperResponse() {
    }

    /**
     * The tag numbers here must match readFrom and the peer; changing only one side puts values
     * into the wrong fields on a round trip.
     */
    @Override
    public void writeTo(JceOutputStream __os) {
        __os.write(this.ret, 0);
        __os.write(this.errorstring, 1);
        __os.write(this.msgId, 2);
        __os.write(this.msgList, 3);
        __os.write(this.refMsgList, 4);
        __os.write(this.refAccountList, 5);
        __os.write(this.relation, 6);
        __os.write(this.source, 7);
        __os.write(this.refWallList, 8);
    }

    /**
     * Each is built on the first readFrom and holds one default element, only so the stream can
     * tell the list's element type.
     */
    static ArrayList<Msg> cache_msgList;
    static ArrayList<Msg> cache_refMsgList;
    static ArrayList<SimpleAccount> cache_refAccountList;
    static ArrayList<Wall> cache_refWallList;

    @Override
    public void readFrom(JceInputStream __is) {
        this.ret = __is.read(this.ret, 0, true);
        this.errorstring = __is.readString(1, true);
        this.msgId = __is.read(this.msgId, 2, true);
        if (cache_msgList == null) {
            cache_msgList = new ArrayList<Msg>();
            Msg msg = new Msg();
            cache_msgList.add(msg);
        }
        this.msgList = __is.read(cache_msgList, 3, true);
        if (cache_refMsgList == null) {
            cache_refMsgList = new ArrayList<Msg>();
            Msg refMsg = new Msg();
            cache_refMsgList.add(refMsg);
        }
        this.refMsgList = __is.read(cache_refMsgList, 4, true);
        if (cache_refAccountList == null) {
            cache_refAccountList = new ArrayList<SimpleAccount>();
            SimpleAccount account = new SimpleAccount();
            cache_refAccountList.add(account);
        }
        this.refAccountList = __is.read(cache_refAccountList, 5, true);
        this.relation = __is.read(this.relation, 6, true);
        this.source = __is.read(this.source, 7, true);
        if (cache_refWallList == null) {
            cache_refWallList = new ArrayList<Wall>();
            Wall wall = new Wall();
            cache_refWallList.add(wall);
        }
        this.refWallList = __is.read(cache_refWallList, 8, true);
    }

}
