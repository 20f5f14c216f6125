/*
 * Describes a request for the like list of one message and encodes it under JCE tags 0 to 4: a
 * message id, a page flag, a requested count, a page time and an account id. Only the first three
 * fields are required on decode.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetLikeMsgListRequest extends JceStruct implements Cloneable
{
    public long ddwTwitterId;
    public byte cPageFlag;
    public int wReqNum;
    public int dwPageTime;
    public String sAccountId;
    
    /**
     * Numbers start at zero and sAccountId starts as an empty string, so a default request writes
     * all five tags.
     */
    public GetLikeMsgListRequest() {
        this.ddwTwitterId = 0L;
        this.cPageFlag = 0;
        this.wReqNum = 0;
        this.dwPageTime = 0;
        this.sAccountId = "";
    }
    
    /**
     * Compares the fields in tag order; a null argument yields false.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == null) {
            return false;
        }
        final GetLikeMsgListRequest getLikeMsgListRequest = (GetLikeMsgListRequest)o;
        return JceUtil.equals(this.ddwTwitterId, getLikeMsgListRequest.ddwTwitterId) && JceUtil.equals(this.cPageFlag, getLikeMsgListRequest.cPageFlag) && JceUtil.equals(this.wReqNum, getLikeMsgListRequest.wReqNum) && JceUtil.equals(this.dwPageTime, getLikeMsgListRequest.dwPageTime) && JceUtil.equals(this.sAccountId, getLikeMsgListRequest.sAccountId);
    }
    
    /**
     * Constant hash of 0 for every instance, printing a stack trace on each call.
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
     * Shallow copy via Object.clone; the fields are primitives and a String, so nothing mutable is
     * shared.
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
        stream.write(this.ddwTwitterId, 0);
        stream.write(this.cPageFlag, 1);
        stream.write(this.wReqNum, 2);
        stream.write(this.dwPageTime, 3);
        // sAccountId is left out of the stream when null, which readFrom accepts because tag 4 is
        // optional.
        if (this.sAccountId != null) {
            stream.write(this.sAccountId, 4);
        }
    }
    
    @Override
    public void readFrom(final JceInputStream stream) {
        this.ddwTwitterId = stream.read(this.ddwTwitterId, 0, true);
        this.cPageFlag = stream.read(this.cPageFlag, 1, true);
        this.wReqNum = stream.read(this.wReqNum, 2, true);
        // dwPageTime keeps its current value when tag 3 is missing.
        this.dwPageTime = stream.read(this.dwPageTime, 3, false);
        this.sAccountId = stream.readString(4, false);
    }
    
    @Override
    public void display(final StringBuilder sb, final int n) {
        final JceDisplayer jceDisplayer = new JceDisplayer(sb, n);
        jceDisplayer.display(this.ddwTwitterId, "ddwTwitterId");
        jceDisplayer.display(this.cPageFlag, "cPageFlag");
        jceDisplayer.display(this.wReqNum, "wReqNum");
        jceDisplayer.display(this.dwPageTime, "dwPageTime");
        jceDisplayer.display(this.sAccountId, "sAccountId");
    }
    
    /**
     * The false flag on sAccountId drops the separator after the final value.
     */
    @Override
    public void displaySimple(final StringBuilder sb, final int n) {
        final JceDisplayer jceDisplayer = new JceDisplayer(sb, n);
        jceDisplayer.displaySimple(this.ddwTwitterId, true);
        jceDisplayer.displaySimple(this.cPageFlag, true);
        jceDisplayer.displaySimple(this.wReqNum, true);
        jceDisplayer.displaySimple(this.dwPageTime, true);
        jceDisplayer.displaySimple(this.sAccountId, false);
    }
}
