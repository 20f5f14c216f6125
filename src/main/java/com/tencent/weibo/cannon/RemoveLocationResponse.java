/*
 * Response struct holding a result code and an error string. Both are written unconditionally
 * under tags 0 and 1 and both are read back as required. Because neither field is optional, a
 * sender must always supply the error string, even if it is empty, for the message to match
 * readFrom.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RemoveLocationResponse extends JceStruct implements Cloneable {
    public int ret = 0;
    public String errorstring = "";

    public boolean equals(Object obj) {
        boolean flag;
        RemoveLocationResponse removelocationresponse;
        if(obj == null) {
            flag = false;
        } else {
            removelocationresponse = (RemoveLocationResponse) obj;
            flag = JceUtil.equals(ret, removelocationresponse.ret) && JceUtil.equals(errorstring, removelocationresponse.errorstring);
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
        jceoutputstream.write(ret, 0);
        // errorstring is written without a null check, unlike the optional tag 1 in
        // RemoveAllCommentAddBlackResponse, so every call to writeTo emits tag 1.
        jceoutputstream.write(errorstring, 1);
    }

    public void readFrom(JceInputStream jceinputstream) {
        ret = jceinputstream.read(ret, 0, true);
        errorstring = jceinputstream.readString(1, true);
    }

    public void display(StringBuilder stringbuilder, int i) {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(ret, "ret");
        jcedisplayer.display(errorstring, "errorstring");
    }

    /**
     * Emits ret and then errorstring. Only the last call passes false as the trailing flag.
     */
    public void displaySimple(StringBuilder stringbuilder, int i) {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.displaySimple(ret, true);
        jcedisplayer.displaySimple(errorstring, false);
    }
}
