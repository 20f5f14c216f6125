/*
 * Holds the reply to a verification-code check as a JCE struct of fourteen fields under tags 0 to
 * 13. These are a result code, an error string, verifyKey, verifyUrl and verifyByte, the sid,
 * accountId, ksid and wsid strings, an embedded SimpleAccount, the uin, a nick name and two byte
 * flags. readFrom requires tags 0 to 10 and treats tags 11 to 13 as optional, while writeTo guards
 * only nickName against null. Two lazily built static templates let the stream decode the byte
 * array and the nested struct, and display and displaySimple print all fields in tag order.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class VerifyCodeResponse extends JceStruct implements Cloneable {
    /**
     * Static and shared by all instances, and created on the first readFrom. It is handed to
     * stream.read only so that tag 4 decodes as a byte array; the one zero byte is a placeholder.
     */
    static byte[] verifyByteCache;
    /**
     * Like verifyByteCache, a shared template built once on first decode; it tells stream.read to
     * decode tag 7 as a SimpleAccount, which the cast in readFrom relies on.
     */
    static SimpleAccount accountCache;
    public int ret = 0;
    public String errorstring = "";
    public String verifyKey = "";
    public String verifyUrl = "";
    public byte[] verifyByte = null;
    public String sid = "";
    public String accountId = "";
    public SimpleAccount account = null;
    public String ksid = "";
    /**
     * Sits at tag 9, after the nested account, and is required on decode.
     */
    public long uin = 0L;
    public String wsid = "";
    public String nickName = "";
    public byte autoRegister = 0;
    public byte needGovCert = 0;

    public final boolean equals(Object other) {
        if(other == null) {
            return false;
        } else {
            VerifyCodeResponse response = (VerifyCodeResponse)other;
            return JceUtil.equals(this.ret, response.ret) && JceUtil.equals(this.errorstring, response.errorstring) && JceUtil.equals(this.verifyKey, response.verifyKey) && JceUtil.equals(this.verifyUrl, response.verifyUrl) && JceUtil.equals(this.verifyByte, response.verifyByte) && JceUtil.equals(this.sid, response.sid) && JceUtil.equals(this.accountId, response.accountId) && JceUtil.equals(this.account, response.account) && JceUtil.equals(this.ksid, response.ksid) && JceUtil.equals(this.uin, response.uin) && JceUtil.equals(this.wsid, response.wsid) && JceUtil.equals(this.nickName, response.nickName) && JceUtil.equals(this.autoRegister, response.autoRegister) && JceUtil.equals(this.needGovCert, response.needGovCert);
        }
    }

    public final int hashCode() {
        try {
            throw new java.lang.Exception("Need define key first!");
        } catch (java.lang.Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public final Object clone() {
        Object copy = null;

        try {
            copy = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }

        return copy;
    }

    public final void writeTo(JceOutputStream stream) {
        stream.write(this.ret, 0);
        stream.write(this.errorstring, 1);
        stream.write(this.verifyKey, 2);
        stream.write(this.verifyUrl, 3);
        // verifyByte and account default to null but are written without null checks, so both must
        // be set before writeTo runs.
        stream.write(this.verifyByte, 4);
        stream.write(this.sid, 5);
        stream.write(this.accountId, 6);
        stream.write(this.account, 7);
        stream.write(this.ksid, 8);
        stream.write(this.uin, 9);
        stream.write(this.wsid, 10);
        // Only nickName is guarded. It is the first optional tag, and readString leaves it null
        // when a peer omits tag 11, so skipping it keeps re-encoding consistent.
        if(this.nickName != null) {
            stream.write(this.nickName, 11);
        }

        // autoRegister and needGovCert are primitives and so are always written, even though
        // readFrom treats them as optional.
        stream.write(this.autoRegister, 12);
        stream.write(this.needGovCert, 13);
    }

    public final void readFrom(JceInputStream stream) {
        this.ret = stream.read(this.ret, 0, true);
        this.errorstring = stream.readString(1, true);
        this.verifyKey = stream.readString(2, true);
        this.verifyUrl = stream.readString(3, true);
        if(verifyByteCache == null) {
            verifyByteCache = new byte[1];
            verifyByteCache[0] = 0;
        }

        this.verifyByte = stream.read(verifyByteCache, 4, true);
        this.sid = stream.readString(5, true);
        this.accountId = stream.readString(6, true);
        if(accountCache == null) {
            accountCache = new SimpleAccount();
        }

        // The returned Object is cast to SimpleAccount, the type of the template passed in.
        this.account = (SimpleAccount)stream.read(accountCache, 7, true);
        this.ksid = stream.readString(8, true);
        this.uin = stream.read(this.uin, 9, true);
        this.wsid = stream.readString(10, true);
        // From tag 11 on, tags are optional. An absent nickName becomes null, while absent byte
        // flags keep the current field values passed in, which are 0 on a new instance.
        this.nickName = stream.readString(11, false);
        this.autoRegister = stream.read(this.autoRegister, 12, false);
        this.needGovCert = stream.read(this.needGovCert, 13, false);
    }

    public final void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.ret, "ret");
        displayer.display(this.errorstring, "errorstring");
        displayer.display(this.verifyKey, "verifyKey");
        displayer.display(this.verifyUrl, "verifyUrl");
        displayer.display(this.verifyByte, "verifyByte");
        displayer.display(this.sid, "sid");
        displayer.display(this.accountId, "accountId");
        displayer.display(this.account, "account");
        displayer.display(this.ksid, "ksid");
        displayer.display(this.uin, "uin");
        displayer.display(this.wsid, "wsid");
        displayer.display(this.nickName, "nickName");
        displayer.display(this.autoRegister, "autoRegister");
        displayer.display(this.needGovCert, "needGovCert");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.displaySimple(this.ret, true);
        displayer.displaySimple(this.errorstring, true);
        displayer.displaySimple(this.verifyKey, true);
        displayer.displaySimple(this.verifyUrl, true);
        displayer.displaySimple(this.verifyByte, true);
        displayer.displaySimple(this.sid, true);
        displayer.displaySimple(this.accountId, true);
        displayer.displaySimple(this.account, true);
        displayer.displaySimple(this.ksid, true);
        displayer.displaySimple(this.uin, true);
        displayer.displaySimple(this.wsid, true);
        displayer.displaySimple(this.nickName, true);
        displayer.displaySimple(this.autoRegister, true);
        // needGovCert, the last field, is the only one passing false.
        displayer.displaySimple(this.needGovCert, false);
    }
}
