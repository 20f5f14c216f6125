/*
 * Carries the result of a certificate verification: a result code, a wsid string, an Account
 * record and an error text, encoded as JCE tags 0 to 3. Tags 0 to 2 are read as required and tag 3
 * as optional. The error text is therefore the only field a sender may leave out, and writeTo does
 * leave it out when it is null. The static cache_account template lets the decoder build the
 * nested Account.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetVerifyCertificateResponse extends JceStruct implements Cloneable {
    public int ret = 0;
    public String wsid = "";
    public Account account = null;
    public String errorstring = "";

    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        GetVerifyCertificateResponse getVerifyCertificateResponse = (GetVerifyCertificateResponse) obj;
        // Returns true only when all four fields match through JceUtil.equals. A null argument
        // returns false before the cast.
        if (JceUtil.equals(this.ret, getVerifyCertificateResponse.ret) && JceUtil.equals(this.wsid, getVerifyCertificateResponse.wsid) && JceUtil.equals(this.account, getVerifyCertificateResponse.account) && JceUtil.equals(this.errorstring, getVerifyCertificateResponse.errorstring)) {
            return true;
        }
        return false;
    }

    /**
     * Returns 0 for every instance after printing a stack trace on each call.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public Object clone() {
        Object clone;
        try {
            clone = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            clone = null;
        }
        return clone;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.ret, 0);
        jceOutputStream.write(this.wsid, 1);
        jceOutputStream.write(this.account, 2);
        if (this.errorstring != null) {
            jceOutputStream.write(this.errorstring, 3);
        }
    }

    /**
     * Prototype Account shared by all instances and created lazily on the first readFrom. Passing
     * it to read tells the stream which struct type to decode at tag 2.
     */
    static Account cache_account = null;

    public void readFrom(JceInputStream jceInputStream) {
        this.ret = jceInputStream.read(this.ret, 0, true);
        // Unlike errorstring, wsid is read as required. writeTo writes wsid with no null check,
        // which matches this required read.
        this.wsid = jceInputStream.readString(1, true);
        if (cache_account == null) {
            cache_account = new Account();
        }
        this.account = (Account) jceInputStream.read(cache_account, 2, true);
        this.errorstring = jceInputStream.readString(3, false);
    }

    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.ret, "ret");
        jceDisplayer.display(this.wsid, "wsid");
        jceDisplayer.display(this.account, "account");
        jceDisplayer.display(this.errorstring, "errorstring");
    }

    public void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.displaySimple(this.ret, true);
        jceDisplayer.displaySimple(this.wsid, true);
        jceDisplayer.displaySimple(this.account, true);
        jceDisplayer.displaySimple(this.errorstring, false);
    }
}
