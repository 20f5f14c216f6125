/*
 * Response struct for a page of explosion news: a return code, an error string, a message list,
 * referenced accounts, explosion news entries, a byte named more, referenced messages, and a
 * banner image with a jump link. writeTo and readFrom use tags 0 to 8 in the same order. Tags 0
 * and 2 to 5 are required on read, while 1 and 6 to 8 are optional. Four static prototype lists,
 * created on the first read and shared by all instances, tell the input stream which element type
 * to decode for each list tag.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetExplosionNewsMsgListResponse extends JceStruct implements
        Cloneable {
    public int ret = 0;

    public String errorstring = "";

    public ArrayList<Msg> msgList = null;

    public ArrayList<SimpleAccount> refAccountList = null;

    public ArrayList<ExplosionNewsMsg> explosionNewsMsgs = null;

    /**
     * Byte at tag 5, written on every call and required on read.
     */
    public byte more = 0;

    /**
     * Second Msg list at tag 6; unlike msgList it is optional and is written only when non-null.
     */
    public ArrayList<Msg> refMsgList = null;

    public String bannerImg = "";

    public String bannerJumpUrl = "";

    @Override
    public boolean equals(Object o) {
        if (o == null)
            return false;

        // Compares all nine fields pairwise through JceUtil.equals, delegating the four lists to
        // that helper.
        GetExplosionNewsMsgListResponse other = (GetExplosionNewsMsgListResponse) o;
        return (JceUtil.equals(this.ret, other.ret)
                && JceUtil.equals(this.errorstring, other.errorstring)
                && JceUtil.equals(this.msgList, other.msgList)
                && JceUtil.equals(this.refAccountList, other.refAccountList)
                && JceUtil.equals(this.explosionNewsMsgs,
                        other.explosionNewsMsgs)
                && JceUtil.equals(this.more, other.more)
                && JceUtil.equals(this.refMsgList, other.refMsgList)
                && JceUtil.equals(this.bannerImg, other.bannerImg) && JceUtil
                    .equals(this.bannerJumpUrl, other.bannerJumpUrl));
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

    /**
     * Shallow copy: the clone shares all four lists with the original.
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(ret, 0);
        if (null != errorstring) {
            _os.write(errorstring, 1);
        }
        // The lists at tags 2 to 4 are written without null checks, matching readFrom, which
        // requires them; callers must set all three before encoding.
        _os.write(msgList, 2);
        _os.write(refAccountList, 3);
        _os.write(explosionNewsMsgs, 4);
        _os.write(more, 5);
        // From tag 6 onward every field is optional and is left out of the output while null.
        if (null != refMsgList) {
            _os.write(refMsgList, 6);
        }
        if (null != bannerImg) {
            _os.write(bannerImg, 7);
        }
        if (null != bannerJumpUrl) {
            _os.write(bannerJumpUrl, 8);
        }
    }

    static ArrayList<Msg> cache_msgList;

    static ArrayList<SimpleAccount> cache_refAccountList;

    static ArrayList<ExplosionNewsMsg> cache_explosionNewsMsgs;

    /**
     * Kept apart from cache_msgList even though both hold Msg, so tags 2 and 6 each have their own
     * template.
     */
    static ArrayList<Msg> cache_refMsgList;

    @Override
    public void readFrom(JceInputStream _is) {
        this.ret = _is.read(this.ret, 0, true);
        this.errorstring = _is.readString(1, false);
        // Each prototype list holds one default element that fixes the element type for its tag;
        // it is built only while still null, then shared.
        if (null == cache_msgList) {
            cache_msgList = new ArrayList<Msg>();
            Msg var_Msg = new Msg();
            cache_msgList.add(var_Msg);
        }
        this.msgList = _is.read(cache_msgList, 2, true);
        if (null == cache_refAccountList) {
            cache_refAccountList = new ArrayList<SimpleAccount>();
            SimpleAccount var_SimpleAccount = new SimpleAccount();
            cache_refAccountList.add(var_SimpleAccount);
        }
        this.refAccountList = _is.read(
                cache_refAccountList, 3, true);
        if (null == cache_explosionNewsMsgs) {
            cache_explosionNewsMsgs = new ArrayList<ExplosionNewsMsg>();
            ExplosionNewsMsg var_ExplosionNewsMsg = new ExplosionNewsMsg();
            cache_explosionNewsMsgs.add(var_ExplosionNewsMsg);
        }
        this.explosionNewsMsgs = _is.read(
                cache_explosionNewsMsgs, 4, true);
        // Read between the list tags so that the tag order stays the same as in writeTo.
        this.more = _is.read(this.more, 5, true);
        if (null == cache_refMsgList) {
            cache_refMsgList = new ArrayList<Msg>();
            Msg var_Msg = new Msg();
            cache_refMsgList.add(var_Msg);
        }
        // Read with false, so a stream without tag 6 still decodes, unlike the required list at
        // tag 2.
        this.refMsgList = _is
                .read(cache_refMsgList, 6, false);
        this.bannerImg = _is.readString(7, false);
        this.bannerJumpUrl = _is.readString(8, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.ret, "ret");
        _ds.display(this.errorstring, "errorstring");
        _ds.display(this.msgList, "msgList");
        _ds.display(this.refAccountList, "refAccountList");
        _ds.display(this.explosionNewsMsgs, "explosionNewsMsgs");
        _ds.display(this.more, "more");
        _ds.display(this.refMsgList, "refMsgList");
        _ds.display(this.bannerImg, "bannerImg");
        _ds.display(this.bannerJumpUrl, "bannerJumpUrl");
    }

    /**
     * The flag is true for all but bannerJumpUrl, so a separator follows every value except the
     * last.
     */
    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.ret, true);
        _ds.displaySimple(this.errorstring, true);
        _ds.displaySimple(this.msgList, true);
        _ds.displaySimple(this.refAccountList, true);
        _ds.displaySimple(this.explosionNewsMsgs, true);
        _ds.displaySimple(this.more, true);
        _ds.displaySimple(this.refMsgList, true);
        _ds.displaySimple(this.bannerImg, true);
        _ds.displaySimple(this.bannerJumpUrl, false);
    }
}
