/*
 * Request struct carrying only an account id, written to and read from JCE tag 0 as a required
 * string. equals compares that single field through JceUtil. display and displaySimple print it
 * with and without its label.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RemoveLocationRequest extends JceStruct implements Cloneable {
    public String accountId = "";

    public boolean equals(Object obj) {
        boolean flag;
        RemoveLocationRequest removelocationrequest;
        if(obj == null) {
            flag = false;
        } else {
            removelocationrequest = (RemoveLocationRequest) obj;
            flag = JceUtil.equals(accountId, removelocationrequest.accountId);
        }
        return flag;
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch(Exception exception) {
            exception.printStackTrace();
        }
        return 0;
    }

    /**
     * Delegates to super.clone. Because the class declares Cloneable, the catch branch is not
     * expected to run; if it does while assertions are disabled, null is returned.
     */
    public Object clone() {
        Object obj = null;
        try {
            obj = super.clone();
        } catch(CloneNotSupportedException clonenotsupportedexception) {
            assert false;
        }
        
        return obj;
    }

    public void writeTo(JceOutputStream jceoutputstream) {
        jceoutputstream.write(accountId, 0);
    }

    public void readFrom(JceInputStream jceinputstream) {
        // This read is required, so the stream must contain tag 0, matching the unconditional
        // write in writeTo.
        accountId = jceinputstream.readString(0, true);
    }

    public void display(StringBuilder stringbuilder, int i) {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(accountId, "accountId");
    }

    public void displaySimple(StringBuilder stringbuilder, int i) {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.displaySimple(accountId, false);
    }
}
