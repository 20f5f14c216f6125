/*
 * Describes a topic request and converts it to and from the JCE binary format: keepType under tag
 * 0, topicId under tag 1, topicName under tag 2. Only keepType is required when reading; topicId
 * and topicName are read as optional. writeTo always writes the first two tags and skips topicName
 * when it is null. The setters assign fields that writeTo encodes, and the display methods print
 * all three in tag order.
 */
package com.tencent.weibo.cannon;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class KeepTopicRequest extends JceStruct
        implements Cloneable {

    public byte keepType = 0;

    public long topicId = 0L;

    public String topicName = "";

    public KeepTopicRequest() {
    }

    /**
     * Assigns without validation; any byte value is encoded under tag 0.
     */
    public void setKeepType(byte type) {
        keepType = type;
    }

    /**
     * Accepts null, in which case writeTo leaves tag 2 out of the stream.
     */
    public void setTopicName(String s) {
        topicName = s;
    }

    /**
     * All three fields must match for true. A null argument gives false, and a non-null argument
     * is cast to KeepTopicRequest.
     */
    public boolean equals(Object obj) {
        boolean flag = false;
        if (obj != null) {
            KeepTopicRequest keeptopicrequest = (KeepTopicRequest) obj;
            if (JceUtil.equals(keepType, keeptopicrequest.keepType) && JceUtil.equals(topicId, keeptopicrequest.topicId) && JceUtil.equals(topicName, keeptopicrequest.topicName))
                flag = true;
        }
        return flag;
    }

    /**
     * Returns 0 for every instance after printing the stack trace of an exception raised and
     * caught here.
     */
    public int hashCode() {
        int i;
        try {
            throw new Exception("Need define key first!");
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        i = 0;
        return i;
    }

    /**
     * Calls super.clone(). If that throws CloneNotSupportedException, the assertion fires when
     * enabled; otherwise null is returned.
     */
    public Object clone() {
        Object obj = null;
        Object copy;
        try {
            copy = super.clone();
            obj = copy;
        } catch (CloneNotSupportedException clonenotsupportedexception) {
            assert false;
        }
        return obj;
    }

    public void writeTo(JceOutputStream jceoutputstream) {
        jceoutputstream.write(keepType, 0);
        jceoutputstream.write(topicId, 1);
        // topicName is the only conditional write. readFrom reads tag 2 as optional, so omitting
        // it on null still decodes.
        if (topicName != null)
            jceoutputstream.write(topicName, 2);
    }

    public void readFrom(JceInputStream jceinputstream) {
        keepType = jceinputstream.read(keepType, 0, true);
        // Tag 1 is optional on reading even though writeTo always writes it, so streams that lack
        // a topic id are still accepted.
        topicId = jceinputstream.read(topicId, 1, false);
        topicName = jceinputstream.readString(2, false);
    }

    public void display(StringBuilder stringbuilder, int i) {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        jcedisplayer.display(keepType, "keepType");
        jcedisplayer.display(topicId, "topicId");
        jcedisplayer.display(topicName, "topicName");
    }

    public void displaySimple(StringBuilder stringbuilder, int i) {
        JceDisplayer jcedisplayer = new JceDisplayer(stringbuilder, i);
        // The first two fields pass true; topicName, the last field, passes false.
        jcedisplayer.displaySimple(keepType, true);
        jcedisplayer.displaySimple(topicId, true);
        jcedisplayer.displaySimple(topicName, false);
    }
}
