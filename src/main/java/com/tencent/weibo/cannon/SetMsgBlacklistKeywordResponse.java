/*
 * Returns a single result code, ret, as a JCE struct under tag 0, read back as a required field.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SetMsgBlacklistKeywordResponse extends JceStruct implements Cloneable {
    public int ret = 0;

    public boolean equals(Object o) {
        // null is never equal; otherwise only ret is compared.
        if (o == null) {
            return false;
        }
        return JceUtil.equals(this.ret, ((SetMsgBlacklistKeywordResponse) o).ret);
    }

    public int hashCode() {
        try {
            // Prints a stack trace on each call and returns 0, so every instance hashes alike.
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    public void writeTo(JceOutputStream jceoutputstream) {
        jceoutputstream.write(this.ret, 0);
    }

    public void readFrom(JceInputStream jceinputstream) {
        // Required tag: a message without tag 0 fails to decode.
        this.ret = jceinputstream.read(this.ret, 0, true);
    }

    public void display(StringBuilder stringbuilder, int i) {
        new JceDisplayer(stringbuilder, i).display(this.ret, "ret");
    }

    public void displaySimple(StringBuilder stringbuilder, int i) {
        // false because ret is the only field, so no separator follows it.
        new JceDisplayer(stringbuilder, i).displaySimple(this.ret, false);
    }
}
