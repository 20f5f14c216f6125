/*
 * Carries an account id and a one-byte oprType for a blacklist request, written to and read from
 * JCE as tags 0 and 1. Both tags are required on decode. The setters assign the fields directly
 * with no checks, so any byte given for oprType is sent as is.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SetBlackListRequest extends JceStruct implements Cloneable {
    public String accountId;
    public byte oprType;

    public SetBlackListRequest() {
        this.accountId = "";
        // A fresh instance sends an empty account id and oprType 0 unless the setters are called
        // first.
        this.oprType = (byte) 0;
    }

    public void setAccountId(String str) {
        this.accountId = str;
    }

    public void setOprType(byte b) {
        this.oprType = b;
    }

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        SetBlackListRequest setBlackListRequest = (SetBlackListRequest) obj;
        // Both fields must match for two requests to be equal.
        if (JceUtil.equals(this.accountId, setBlackListRequest.accountId) && JceUtil.equals(this.oprType, setBlackListRequest.oprType)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public Object clone() {
        Object obj = null;
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return obj;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // The id goes under tag 0 and the operation under tag 1, matching readFrom.
        jceOutputStream.write(this.accountId, 0);
        jceOutputStream.write(this.oprType, 1);
    }

    public void readFrom(JceInputStream jceInputStream) {
        // Both tags are required, so neither default survives a message that is missing a field.
        this.accountId = jceInputStream.readString(0, true);
        this.oprType = jceInputStream.read(this.oprType, 1, true);
    }

    public void display(StringBuilder stringBuilder, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
        jceDisplayer.display(this.accountId, "accountId");
        jceDisplayer.display(this.oprType, "oprType");
    }

    public void displaySimple(StringBuilder stringBuilder, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
        jceDisplayer.displaySimple(this.accountId, true);
        // The separator flag is false on the last of the two fields.
        jceDisplayer.displaySimple(this.oprType, false);
    }
}
