/*
 * Holds a light user-list result and encodes it under JCE tags 0 to 4: a return code, a total, a
 * page of LightAccount entries, an error string and a hasNext byte. ret, total and accountList are
 * required on decode, while errorstring and hasNext are optional.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetLightUserListResponse extends JceStruct implements Cloneable
{
    public int ret;
    public int total;
    public ArrayList<LightAccount> accountList;
    public String errorstring;
    public byte hasNext;
    /**
     * One-element template list shared by all instances; its default LightAccount tells the stream
     * the element type when it decodes tag 2.
     */
    static ArrayList<LightAccount> cache_accountList;
    
    /**
     * accountList starts null, while errorstring starts as an empty string.
     */
    public GetLightUserListResponse() {
        this.ret = 0;
        this.total = 0;
        this.accountList = null;
        this.errorstring = "";
        this.hasNext = 0;
    }
    
    /**
     * Compares the five fields in tag order with JceUtil.equals; a null argument yields false.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == null) {
            return false;
        }
        final GetLightUserListResponse getLightUserListResponse = (GetLightUserListResponse)o;
        return JceUtil.equals(this.ret, getLightUserListResponse.ret) && JceUtil.equals(this.total, getLightUserListResponse.total) && JceUtil.equals(this.accountList, getLightUserListResponse.accountList) && JceUtil.equals(this.errorstring, getLightUserListResponse.errorstring) && JceUtil.equals(this.hasNext, getLightUserListResponse.hasNext);
    }
    
    /**
     * Every instance hashes to 0, with a stack trace printed on each call.
     */
    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }
    
    /**
     * Object.clone gives a shallow copy, so the clone shares the same accountList.
     */
    @Override
    public Object clone() {
        Object clone = null;
        try {
            clone = super.clone();
        }
        catch (CloneNotSupportedException assertionError) {
            assert false;
        }
        return clone;
    }
    
    @Override
    public void writeTo(final JceOutputStream stream) {
        stream.write(this.ret, 0);
        stream.write(this.total, 1);
        stream.write(this.accountList, 2);
        // errorstring is the only field skipped when null; accountList is written without such a
        // check.
        if (this.errorstring != null) {
            stream.write(this.errorstring, 3);
        }
        stream.write(this.hasNext, 4);
    }
    
    @Override
    public void readFrom(final JceInputStream stream) {
        this.ret = stream.read(this.ret, 0, true);
        this.total = stream.read(this.total, 1, true);
        if (GetLightUserListResponse.cache_accountList == null) {
            GetLightUserListResponse.cache_accountList = new ArrayList<LightAccount>();
            GetLightUserListResponse.cache_accountList.add(new LightAccount());
        }
        this.accountList = stream.read(GetLightUserListResponse.cache_accountList, 2, true);
        // Tags 3 and 4 are optional, matching the write side, which may omit the error string.
        this.errorstring = stream.readString(3, false);
        this.hasNext = stream.read(this.hasNext, 4, false);
    }
    
    @Override
    public void display(final StringBuilder sb, final int n) {
        final JceDisplayer jceDisplayer = new JceDisplayer(sb, n);
        jceDisplayer.display(this.ret, "ret");
        jceDisplayer.display(this.total, "total");
        jceDisplayer.display(this.accountList, "accountList");
        jceDisplayer.display(this.errorstring, "errorstring");
        jceDisplayer.display(this.hasNext, "hasNext");
    }
    
    /**
     * Separators follow every value but hasNext, the last.
     */
    @Override
    public void displaySimple(final StringBuilder sb, final int n) {
        final JceDisplayer jceDisplayer = new JceDisplayer(sb, n);
        jceDisplayer.displaySimple(this.ret, true);
        jceDisplayer.displaySimple(this.total, true);
        jceDisplayer.displaySimple(this.accountList, true);
        jceDisplayer.displaySimple(this.errorstring, true);
        jceDisplayer.displaySimple(this.hasNext, false);
    }
}
