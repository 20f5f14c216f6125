/*
 * Response struct with a required integer result code under tag 0 and an optional error string
 * under tag 1. writeTo drops the error string when it is null, and readFrom reads tag 1 as
 * optional, so a message holding only the result code still round-trips. equals and the display
 * methods cover both fields in tag order.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RemoveAllCommentAddBlackResponse extends JceStruct implements Cloneable {
    public int ret = 0;
    public String errorstring = "";

    public boolean equals(Object obj) {
        boolean flag;
        RemoveAllCommentAddBlackResponse removeallcommentaddblackresponse;
        if(obj == null) {
            flag = false;
        } else {
            removeallcommentaddblackresponse = (RemoveAllCommentAddBlackResponse) obj;
            flag = JceUtil.equals(ret, removeallcommentaddblackresponse.ret) && JceUtil.equals(errorstring, removeallcommentaddblackresponse.errorstring);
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
        // Unlike RemoveLocationResponse and RenameImageTagResponse, this class writes tag 1
        // conditionally, so a null errorstring is omitted instead of written.
        if(errorstring != null) {
            jceoutputstream.write(errorstring, 1);
        }
    }

    public void readFrom(JceInputStream jceinputstream) {
        ret = jceinputstream.read(ret, 0, true);
        // This optional read matches the null check in writeTo. Changing one without the other
        // breaks messages that lack tag 1.
        errorstring = jceinputstream.readString(1, false);
    }

    public void display(StringBuilder stringbuilder, int i) {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(ret, "ret");
        jcedisplayer.display(errorstring, "errorstring");
    }

    public void displaySimple(StringBuilder stringbuilder, int i) {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.displaySimple(ret, true);
        jcedisplayer.displaySimple(errorstring, false);
    }
}
