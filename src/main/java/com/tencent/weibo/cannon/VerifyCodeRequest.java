/*
 * Carries a verification-code request as a JCE struct with six fields under tags 0 to 5: a long
 * uin, the verifyKey and verifyCode strings, a returnType byte, an int uid and an un string. Every
 * field is written without condition and required when read, so both ends must send all six tags.
 * display and displaySimple print the fields in tag order for debugging.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class VerifyCodeRequest extends JceStruct implements Cloneable {
    public long uin = 0L;
    /**
     * verifyKey, verifyCode and un start as empty strings because writeTo writes them without null
     * checks; leave none of them null before encoding.
     */
    public String verifyKey = "";
    public String verifyCode = "";
    /**
     * Encoded as a single byte under tag 3, so values must fit in -128 to 127.
     */
    public byte returnType = 0;
    public int uid = 0;
    public String un = "";

    public final boolean equals(Object other) {
        if(other == null) {
            return false;
        } else {
            VerifyCodeRequest request = (VerifyCodeRequest)other;
            return JceUtil.equals(this.uin, request.uin) && JceUtil.equals(this.verifyKey, request.verifyKey) && JceUtil.equals(this.verifyCode, request.verifyCode) && JceUtil.equals(this.returnType, request.returnType) && JceUtil.equals(this.uid, request.uid) && JceUtil.equals(this.un, request.un);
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
        stream.write(this.uin, 0);
        stream.write(this.verifyKey, 1);
        stream.write(this.verifyCode, 2);
        stream.write(this.returnType, 3);
        stream.write(this.uid, 4);
        stream.write(this.un, 5);
    }

    public final void readFrom(JceInputStream stream) {
        this.uin = stream.read(this.uin, 0, true);
        this.verifyKey = stream.readString(1, true);
        this.verifyCode = stream.readString(2, true);
        // Each read passes the field's current value to select the matching overload (long, byte
        // or int); the required flag makes the decoded value replace it.
        this.returnType = stream.read(this.returnType, 3, true);
        this.uid = stream.read(this.uid, 4, true);
        this.un = stream.readString(5, true);
    }

    public final void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.uin, "uin");
        displayer.display(this.verifyKey, "verifyKey");
        displayer.display(this.verifyCode, "verifyCode");
        displayer.display(this.returnType, "returnType");
        displayer.display(this.uid, "uid");
        displayer.display(this.un, "un");
    }

    public final void displaySimple(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.displaySimple(this.uin, true);
        displayer.displaySimple(this.verifyKey, true);
        displayer.displaySimple(this.verifyCode, true);
        displayer.displaySimple(this.returnType, true);
        displayer.displaySimple(this.uid, true);
        // un is last, so it alone passes false.
        displayer.displaySimple(this.un, false);
    }
}
