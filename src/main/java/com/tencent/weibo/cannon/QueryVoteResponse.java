/*
 * Result of a picture vote query, holding a result code and optional error text, the message id,
 * one PicVoteData record, the picture id and url, a list of voting users, a store flag and a list
 * of voting accounts under tags 0 to 8. writeTo and readFrom walk those tags in ascending order;
 * tags 1, 5 and 6 are optional when read and the rest are required. Three static templates are
 * created on the first readFrom and shared by all instances, and they tell the decoder which
 * struct or element type each nested tag holds. equals, display and displaySimple cover all nine
 * fields.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class QueryVoteResponse extends JceStruct implements Cloneable {
    public int ret = 0;
    public String errorString = "";
    public long msgId = 0l;
    public PicVoteData voteData = null;
    public byte picId = 0;
    public String url = "";
    public ArrayList<PicVoteUser> voteUsers = null;
    public byte storeFlag = 0;
    public ArrayList<SimpleAccount> voteAccounts = null;

    public QueryVoteResponse() {
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        QueryVoteResponse r = (QueryVoteResponse)o;
        // Each of the nine fields, the nested struct and both lists included, must match under
        // JceUtil.equals; a null argument gives false.
        return com.qq.taf.jce.JceUtil.equals(this.ret, r.ret) &&
                com.qq.taf.jce.JceUtil.equals(this.errorString, r.errorString) &&
                com.qq.taf.jce.JceUtil.equals(this.msgId, r.msgId) &&
                com.qq.taf.jce.JceUtil.equals(this.voteData, r.voteData) &&
                com.qq.taf.jce.JceUtil.equals(this.picId, r.picId) &&
                com.qq.taf.jce.JceUtil.equals(this.url, r.url) &&
                com.qq.taf.jce.JceUtil.equals(this.voteUsers, r.voteUsers) &&
                com.qq.taf.jce.JceUtil.equals(this.storeFlag, r.storeFlag) &&
                com.qq.taf.jce.JceUtil.equals(this.voteAccounts, r.voteAccounts);
    }

    /**
     * Returns 0 for every instance, printing the stack trace of an exception thrown and caught
     * right here.
     */
    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.ret, 0);
        // The null checks on errorString, url and voteUsers match their optional reads; voteData
        // and voteAccounts are written without a check and are required when read.
        if (this.errorString != null) {
            _os.write(this.errorString, 1);
        }
        _os.write(this.msgId, 2);
        _os.write(this.voteData, 3);
        _os.write(this.picId, 4);
        if (this.url != null) {
            _os.write(this.url, 5);
        }
        if (this.voteUsers != null) {
            _os.write(this.voteUsers, 6);
        }
        _os.write(this.storeFlag, 7);
        _os.write(this.voteAccounts, 8);
    }

    public void readFrom(JceInputStream _is) {
        this.ret = _is.read(this.ret, 0, true);
        this.errorString = _is.readString(1, false);
        this.msgId = _is.read(this.msgId, 2, true);
        // A single empty PicVoteData serves as the decode template for the nested struct at tag 3;
        // the cast is needed because read returns the general struct type.
        if (null == cache_voteData) {
            cache_voteData = new PicVoteData();
        }
        this.voteData = (PicVoteData) _is.read(cache_voteData, 3, true);
        this.picId = _is.read(this.picId, 4, true);
        this.url = _is.readString(5, false);
        // voteUsers is read with false, so a missing tag 6 is not an error, unlike voteAccounts at
        // tag 8.
        if (null == cache_voteUsers) {
            cache_voteUsers = new ArrayList<PicVoteUser>();
            PicVoteUser user = new PicVoteUser();
            cache_voteUsers.add(user);
        }
        this.voteUsers = _is.read(cache_voteUsers, 6, false);
        this.storeFlag = _is.read(this.storeFlag, 7, true);
        if (null == cache_voteAccounts) {
            cache_voteAccounts = new ArrayList<SimpleAccount>();
            SimpleAccount account = new SimpleAccount();
            cache_voteAccounts.add(account);
        }
        this.voteAccounts = _is.read(cache_voteAccounts, 8, true);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.ret, "ret");
        _ds.display(this.errorString, "errorstring");
        _ds.display(this.msgId, "msgId");
        _ds.display(this.voteData, "voteData");
        _ds.display(this.picId, "picId");
        _ds.display(this.url, "url");
        _ds.display(this.voteUsers, "voteUsers");
        _ds.display(this.storeFlag, "storeFlag");
        _ds.display(this.voteAccounts, "voteAccounts");
    }

    /**
     * Every field except voteAccounts, the last one, passes true.
     */
    @Override
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.ret, true);
        _ds.displaySimple(this.errorString, true);
        _ds.displaySimple(this.msgId, true);
        _ds.displaySimple(this.voteData, true);
        _ds.displaySimple(this.picId, true);
        _ds.displaySimple(this.url, true);
        _ds.displaySimple(this.voteUsers, true);
        _ds.displaySimple(this.storeFlag, true);
        _ds.displaySimple(this.voteAccounts, false);
    }

    static PicVoteData cache_voteData;
    static ArrayList<PicVoteUser> cache_voteUsers;
    static ArrayList<SimpleAccount> cache_voteAccounts;
}
