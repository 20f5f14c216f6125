/*
 * Request struct naming a user id to blacklist together with a message id, encoded as a string
 * under tag 0 and a long under tag 1. Both tags are written unconditionally and read as required,
 * in the same order, so every message must carry both fields. equals compares the two fields
 * through JceUtil, and the display methods render them in tag order.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RemoveAllCommentAddBlackRequest extends JceStruct implements Cloneable {
    public String blackUserId = "";
    public long msgId = 0L;

    public boolean equals(Object obj) {
        boolean flag;
        RemoveAllCommentAddBlackRequest removeallcommentaddblackrequest;
        if(obj == null) {
            flag = false;
        } else {
            removeallcommentaddblackrequest = (RemoveAllCommentAddBlackRequest) obj;
            flag = JceUtil.equals(blackUserId, removeallcommentaddblackrequest.blackUserId) && JceUtil.equals(msgId, removeallcommentaddblackrequest.msgId);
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
        jceoutputstream.write(blackUserId, 0);
        jceoutputstream.write(msgId, 1);
    }

    public void readFrom(JceInputStream jceinputstream) {
        // The tag numbers here must stay in step with writeTo. Changing the tag on one side alone
        // breaks decoding of messages from the other side.
        blackUserId = jceinputstream.readString(0, true);
        msgId = jceinputstream.read(msgId, 1, true);
    }

    public void display(StringBuilder stringbuilder, int i) {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(blackUserId, "blackUserId");
        jcedisplayer.display(msgId, "msgId");
    }

    public void displaySimple(StringBuilder stringbuilder, int i) {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        // Compact form that prints the values only. Every field except the last passes true as its
        // trailing flag.
        jcedisplayer.displaySimple(blackUserId, true);
        jcedisplayer.displaySimple(msgId, false);
    }
}
