/*
 * Holds the parameters of a light user-list request and encodes them under JCE tags 0 to 4: a host
 * id, a user type byte, paging numbers and a doNotClearCounts byte. Only hostId and userType are
 * required on decode; the rest fall back to their current values when absent.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetLightUserListRequest extends JceStruct implements Cloneable
{
    public String hostId;
    public byte userType;
    public int pageNo;
    public int pageSize;
    public byte doNotClearCounts;
    
    /**
     * Defaults give an empty hostId and zero for every number, so an unset request encodes page 0
     * with page size 0.
     */
    public GetLightUserListRequest() {
        this.hostId = "";
        this.userType = 0;
        this.pageNo = 0;
        this.pageSize = 0;
        this.doNotClearCounts = 0;
    }
    
    /**
     * Compares the fields in tag order; a null argument yields false.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == null) {
            return false;
        }
        final GetLightUserListRequest getLightUserListRequest = (GetLightUserListRequest)o;
        return JceUtil.equals(this.hostId, getLightUserListRequest.hostId) && JceUtil.equals(this.userType, getLightUserListRequest.userType) && JceUtil.equals(this.pageNo, getLightUserListRequest.pageNo) && JceUtil.equals(this.pageSize, getLightUserListRequest.pageSize) && JceUtil.equals(this.doNotClearCounts, getLightUserListRequest.doNotClearCounts);
    }
    
    /**
     * Returns the constant 0 for every instance and prints a stack trace on each call.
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
     * Shallow copy via Object.clone; because the fields are a String and primitives, the copy
     * shares no mutable state with the source.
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
        stream.write(this.hostId, 0);
        stream.write(this.userType, 1);
        stream.write(this.pageNo, 2);
        stream.write(this.pageSize, 3);
        stream.write(this.doNotClearCounts, 4);
    }
    
    /**
     * Tags 2 to 4 are optional: when one is missing, the value already in the field is passed as
     * the fallback and kept.
     */
    @Override
    public void readFrom(final JceInputStream stream) {
        this.hostId = stream.readString(0, true);
        this.userType = stream.read(this.userType, 1, true);
        this.pageNo = stream.read(this.pageNo, 2, false);
        this.pageSize = stream.read(this.pageSize, 3, false);
        this.doNotClearCounts = stream.read(this.doNotClearCounts, 4, false);
    }
    
    @Override
    public void display(final StringBuilder sb, final int n) {
        final JceDisplayer jceDisplayer = new JceDisplayer(sb, n);
        jceDisplayer.display(this.hostId, "hostId");
        jceDisplayer.display(this.userType, "userType");
        jceDisplayer.display(this.pageNo, "pageNo");
        jceDisplayer.display(this.pageSize, "pageSize");
        jceDisplayer.display(this.doNotClearCounts, "doNotClearCounts");
    }
    
    /**
     * The separator flag is false only for the last field, doNotClearCounts.
     */
    @Override
    public void displaySimple(final StringBuilder sb, final int n) {
        final JceDisplayer jceDisplayer = new JceDisplayer(sb, n);
        jceDisplayer.displaySimple(this.hostId, true);
        jceDisplayer.displaySimple(this.userType, true);
        jceDisplayer.displaySimple(this.pageNo, true);
        jceDisplayer.displaySimple(this.pageSize, true);
        jceDisplayer.displaySimple(this.doNotClearCounts, false);
    }
}
